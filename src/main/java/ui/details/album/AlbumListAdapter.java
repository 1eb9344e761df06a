/*
 * Shows a fixed list of titles as numbered rows in a RecyclerView. A decoration draws a header
 * title above the first row and divider lines between rows. setup attaches the decoration, a
 * vertical LinearLayoutManager and this adapter to the given list, so it must run before anything
 * is shown. While attached to a RecyclerView, the adapter observes the events LiveData of
 * PodcastController. The observer is removed again on detach.
 */
package ui.details.album;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.TimelineItemBinding;
import app.clipboard.TimeUtils;
import app.koin.KoinExtensionKt;
import app.resources.DimensionKt;

import com.talvaro.podcast.R;
import com.talvaro.podcast.media.PlaybackState;
import com.talvaro.podcast.media.PodcastController;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import com.talvaro.viewbinding.ViewBindingDelegate;

public final class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.Holder> {

   /**
    * The row count comes from this fixed list of strings; getItemCount and onBindViewHolder both
    * index into it.
    */
   @NotNull
   public final List<String> titles = CollectionsKt.listOf(new String[]{"技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人", "技能大赛冠军，又有非遗传承人技能大赛冠军大赛冠军大赛冠军大赛冠军"});
   @NotNull
   public final Observer<PlaybackState> stateObserver = state -> onPlayerStateChanged(state);

   public static final void onPlayerStateChanged(PlaybackState state) {
   }

   public final void setup(@NotNull RecyclerView recyclerView, int maxIndex) {
      // maxIndex is formatted into the album_list_title string, which the decoration then draws as
      // the header.
      String title = recyclerView.getContext().getString(R.string.album_list_title, new Object[]{maxIndex});
      recyclerView.addItemDecoration(new AlbumListAdapter.AlbumListItemDecoration(title));
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
      recyclerView.setAdapter(this);
   }

   @Override
   public void onBindViewHolder(@NotNull AlbumListAdapter.Holder holder, int position) {
      holder.bind(this.titles.get(position));
   }

   @Override
   @NotNull
   public AlbumListAdapter.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_album, parent, false);
      return new Holder(view);
   }

   @Override
   public int getItemCount() {
      return this.titles.size();
   }

   public final void release() {
   }

   @Override
   public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      // observeForever is not tied to a lifecycle, so the observer stays registered until the
      // removeObserver call in onDetachedFromRecyclerView.
      PodcastController.INSTANCE.getEventsLiveData().observeForever(this.stateObserver);
   }

   @Override
   public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      PodcastController.INSTANCE.getEventsLiveData().removeObserver(this.stateObserver);
   }

   /**
    * Reserves headerHeight pixels above the row at adapter position 0 and draws the title text
    * there. Over each visible row it draws a 1 dp line at the top: full width for the first row
    * and inset by dividerInset for the others. It adds a bottom line under the last row.
    */
   public static final class AlbumListItemDecoration extends RecyclerView.ItemDecoration {
      @NotNull
      public final String titleText;
      @NotNull
      public final Paint dividerColor;
      @NotNull
      public final Paint titlePaint;
      public final int titleOffset;
      public final int dividerInset;
      public final int headerHeight;

      public AlbumListItemDecoration(@NotNull String titleText) {
         super();
         this.titleText = titleText;
         // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the drawn lines and text.
         Paint paint = new Paint(1);
         paint.setColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.divider));
         this.dividerColor = paint;
         Paint textPaint = new Paint(1);
         textPaint.setTextSize(DimensionKt.dpToPx(16.0F));
         textPaint.setColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.text_primary));
         this.titlePaint = textPaint;
         // Horizontal distance of the header title from the row's left edge.
         this.titleOffset = DimensionKt.dpToPxInt(20.0F);
         this.dividerInset = KoinExtensionKt.getResources().getDimensionPixelSize(R.dimen.divider_inset);
         this.headerHeight = DimensionKt.dpToPxInt(46.0F);
      }

      @Override
      public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
         // Only the first row gets space above it. Every other position, including views whose
         // adapter position is unknown, gets no extra top offset.
         outRect.top = parent.getChildAdapterPosition(view) == 0 ? this.headerHeight : 0;
      }

      @Override
      public void onDraw(@NotNull Canvas canvas, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
         // Only children currently laid out are visited, so lines are drawn just for visible rows.
         int childCount = parent.getChildCount();

         for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            float left = (float) child.getLeft();
            float top = (float) child.getTop();
            float right = (float) child.getRight();
            float bottom = (float) child.getBottom();
            if (position == 0) {
               Paint paint = this.titlePaint;
               Paint.FontMetrics fontMetrics = paint.getFontMetrics();
               // Baseline that centres the title vertically in the header space above the first item.
               float baseline = top - ((float) this.headerHeight - (fontMetrics.descent - fontMetrics.ascent)) / (float) 2 - fontMetrics.descent;
               // Example: with headerHeight 138 px, ascent -45 and descent 12, the text is 57 px
               // tall. The baseline is top - (138 - 57) / 2 - 12 = top - 52.5, which leaves 40.5
               // px above and below the text.
               canvas.drawText(this.titleText, left + (float) this.titleOffset, baseline, paint);
               // The first row's top line spans the full row width, from the top-left corner to
               // the right edge one dp lower.
               canvas.drawLine(left, top, right, top + DimensionKt.dpToPxInt(1.0F), this.dividerColor);
            } else {
               // Every row after the first gets its top line shifted right by dividerInset.
               float insetLeft = left + (float) this.dividerInset;
               canvas.drawLine(insetLeft, top, right, top + DimensionKt.dpToPxInt(1.0F), this.dividerColor);
            }

            // Without an adapter the last position is taken as 0, so only the first row would get
            // the bottom line.
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            int lastPosition;
            if (adapter != null) {
               lastPosition = adapter.getItemCount() - 1;
            } else {
               lastPosition = 0;
            }

            if (position == lastPosition) {
               // Closes the list with a 1 dp line along the bottom edge of the last row.
               canvas.drawLine(left, bottom - DimensionKt.dpToPxInt(1.0F), right, bottom, this.dividerColor);
            }
         }

      }
   }

   /**
    * Inner holder for one title row, using the timeline item binding that is created lazily from
    * itemView.
    */
   public final class Holder extends RecyclerView.ViewHolder {
      public static final KProperty<Object>[] bindingDelegates = new KProperty[] {
         Reflection.property1(new PropertyReference1Impl(Holder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ItemPodcastAlbumBinding;", 0))
      };
      @NotNull
      public final ViewBindingDelegate binding = new ViewBindingDelegate(new Function0<ViewBinding>() {
         @Override
         public final ViewBinding invoke() {
            View itemView = Holder.this.itemView;
            return TimelineItemBinding.bind(itemView);
         }
      });

      public Holder(View view) {
         super(view);
      }

      public final void bind(@NotNull String titleText) {
         TimelineItemBinding binding = getBinding();
         // The row number is the literal "00" followed by the adapter position. Position 5 shows
         // "005" and position 12 shows "0012".
         binding.number.setText("00" + getBindingAdapterPosition());
         // The time text is the current clock time passed through formatDuration, so it changes
         // each time the row is bound.
         binding.time.setText(TimeUtils.INSTANCE.formatDuration(System.currentTimeMillis()));
         binding.title.setText(titleText);
      }

      public final TimelineItemBinding getBinding() {
         // The delegate builds the binding on first use and returns the same object after that.
         // The cast matches the factory above.
         Object value = this.binding.getValue(this, bindingDelegates[0]);
         return (TimelineItemBinding) value;
      }
   }
}
