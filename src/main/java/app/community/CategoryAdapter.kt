/*
 * Shows recommendation categories as bold, padded text chips in a RecyclerView and tracks which
 * one is selected by category id. updateData replaces the list and persists it as JSON through a
 * delegated MMKV preference, and the companion's parseCategories reads that JSON back. So a new
 * adapter starts with the last saved list and selects its first entry. A click on an unselected
 * chip reports its id through onClickItem, moves the selection and refreshes the old chip. A click
 * on the selected chip goes to onReClickItem instead.
 */
package app.community

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.gson.Gsons
import app.koin.application
import app.resources.DimensionKt.dpToPxInt
import app.ui.widget.setClickAction
import podcast.cache.MmkvPreference
import com.talvaro.podcast.R
import com.talvaro.podcast.net.api.RecommendCategory
import androidx.core.content.ContextCompat
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class CategoryAdapter(
	private val onClickItem : (String) -> Unit ,
	private val onReClickItem : (String) -> Unit = ::ignoreItem
) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>(){
	/**
	 * Backing list for every position. It is filled from the persisted JSON in init, then replaced
	 * wholesale by updateData.
	 */
	val items : MutableList<RecommendCategory> = ArrayList()
	val itemSpacing : Int = dpToPxInt(8F)
	val itemPadding : Int = dpToPxInt(16F)
	/**
	 * Selection is kept by id, not position, so it survives reordering. It is null when nothing is
	 * persisted or the saved list is empty.
	 */
	var selectedCategoryId : String? = null

	override fun getItemCount() : Int {
		return items.size
	}

	fun isCurrentCategory(item: RecommendCategory) : Boolean {
		return selectedCategoryId == item.categoryId
	}

	/**
	 * Only the item's categoryId is stored; isSelect does not affect the result.
	 */
	fun setSelectedCategory(item: RecommendCategory, isSelect: Boolean) {
		selectedCategoryId = item.categoryId
	}

	override fun onBindViewHolder(holder : CategoryHolder, position : Int) {
		val item = items.getOrNull(position)
		if (item != null) {
			holder.bind(item)
		}
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : CategoryHolder {
		val context : Context = parent.getContext()
		val textView = AppCompatTextView(context)
		textView.setLayoutParams(
			ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		)
		textView.setTypeface(Typeface.DEFAULT_BOLD)
		val padding = itemPadding
		// itemSpacing (8dp) is the vertical padding and itemPadding (16dp) the horizontal, giving
		// a 16/8/16/8 box.
		val halfPadding = itemSpacing
		textView.setPadding(padding, halfPadding, padding, halfPadding)
		// The color is resolved from the application context, not from the parent's context.
		val color = ContextCompat.getColor(application, R.color.category_text)
		textView.setTextColor(color)
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
		textView.setBackgroundResource(R.drawable.bg_category)
		return CategoryHolder(textView)
	}

	fun updateData(categoryId : String?, categories : List<RecommendCategory>) {
		selectedCategoryId = categoryId
		items.clear()
		items.addAll(categories)
		// An empty list is not saved, so updateData(id, emptyList()) clears the visible items but
		// keeps the older JSON, which the next adapter restores.
		val json = if (categories.isNotEmpty()) Gsons.gson.toJson(categories) else null
		if (json != null) {
			categoryJson = json
		}
		notifyDataSetChanged()
	}

	inner class CategoryHolder(val textView : TextView) : RecyclerView.ViewHolder(textView) {
		fun bind(item : RecommendCategory) {
			this.textView.isSelected = isCurrentCategory(item)
			this.textView.text = item.name
			this.textView.setClickAction { _ ->
				val categoryId = item.categoryId ?: return@setClickAction
				if (isCurrentCategory(item)) {
					// Clicking the already selected category
					onReClickItem(categoryId)
				} else {
					onClickItem(categoryId)
					// Position of the previously selected category, refreshed after the switch
					val position = items.indexOfFirst { it.categoryId == selectedCategoryId }
					this@CategoryAdapter.setSelectedCategory(item, true)
					notifyItemChanged(position)
					// The clicked chip is marked selected directly rather than rebound.
					textView.isSelected = true
				}
			}
		}
	}

	companion object {
		/**
		 * Returns an empty list when parsing yields null or throws a Gson syntax or parse error,
		 * so callers never receive null.
		 */
		fun parseCategories() : List<RecommendCategory> {
			var list : List<RecommendCategory>? = null
			try {
				val gson = Gsons.gson
				val categoryJson2 = categoryJson
				if (categoryJson2 != null) {
					val type = object : TypeToken<List<RecommendCategory>>() {}.type
					list = gson.fromJson<List<RecommendCategory>>(categoryJson2, type)
				}
			} catch (e : JsonSyntaxException) {
				e.printStackTrace()
			} catch (e2 : JsonParseException) {
				e2.printStackTrace()
			}
			return list ?: emptyList()
		}

		private val categoryPrefs = MmkvPreference(
			String::class.java,
			"category_json_2025",
			"",
			"talvaro_podcast_mmkv_2024"
		)
		/**
		 * Reads and writes go straight through categoryPrefs, so every adapter instance shares one
		 * stored value.
		 */
		var categoryJson: String by categoryPrefs

		private fun ignoreItem(categoryId : String) {
			// 点击当前分类不需要额外处理
		}
	}

	init {
		items.addAll(parseCategories())
		// The first category of the restored list becomes selected, or null if none was saved.
		selectedCategoryId = parseCategories().firstOrNull()?.categoryId
	}
}
