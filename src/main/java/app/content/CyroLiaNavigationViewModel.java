/*
 * Holds the choices that the creation pages share while the user moves between them: a style
 * selection, a draft ContentItem and the navigator. The style id from the selection is copied into
 * the draft whichever of the two is set last, so the draft ends up with the same style id in
 * either order. The voice helpers edit the draft's alias-to-mode map in place, and do nothing
 * while no draft is set. setNavigator must run before getNavigator or castNavigator.
 */
package app.content;

import app.model.GenerateStyleResult;
import app.model.Voice;
import app.navigation.CyroLiaNavigator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CyroLiaNavigationViewModel extends ViewModel {
   @Nullable
   private GenerateStyleResult voiceSelection;
   public CyroLiaNavigator navigator;
   @Nullable
   public ContentItem createType;

   @Nullable
   public final GenerateStyleResult getVoiceSelection() {
      return this.voiceSelection;
   }

   /**
    * A null value clears the selection but leaves any style id already written into createType
    * untouched.
    */
   public final void setVoiceSelection(@Nullable GenerateStyleResult value) {
      if (value != null) {
         String styleId = value.component1();
         if (styleId != null) {
            ContentItem createType = this.createType;
            if (createType != null) {
               createType.setStyleId(styleId);
            }
         }
      }

      this.voiceSelection = value;
   }

   @NotNull
   public final CyroLiaNavigator getNavigator() {
      CyroLiaNavigator navigator = this.navigator;
      if (navigator != null) {
         return navigator;
      } else {
         // Throws when setNavigator was never called, so the return after it is never reached.
         Intrinsics.throwUninitializedPropertyAccessException("navigator");
         return null;
      }
   }

   public final void setNavigator(@NotNull CyroLiaNavigator navigator) {
      this.navigator = navigator;
   }

   // Reified helper: only valid when inlined, a direct call fails in the marker.
   public final <T extends CyroLiaNavigator> T castNavigator() {
      CyroLiaNavigator navigator = this.getNavigator();
      Intrinsics.reifiedOperationMarker(1, "T");
      return (T) navigator;
   }

   @Nullable
   public final ContentItem getCreateType() {
      return this.createType;
   }

   /**
    * Mirrors setVoiceSelection: with a selection whose component1 is "s1" already stored,
    * setCreateType(item) calls item.setStyleId("s1") before keeping item.
    */
   public final void setCreateType(@Nullable ContentItem value) {
      String dirStyleId = this.voiceSelection != null ? this.voiceSelection.component1() : null;
      if (dirStyleId != null && value != null) {
         value.setStyleId(dirStyleId);
      }

      this.createType = value;
   }

   public final void setLanguage(@Nullable String language) {
      ContentItem createType = this.createType;
      if (createType != null) {
         createType.setLanguage(language);
      }

   }

   /**
    * Writes into the draft's own map, so a second call with the same alias replaces the earlier
    * mode.
    */
   public final void putSelectedVoice(@Nullable String voiceAlias, @Nullable String voiceMode) {
      ContentItem createType = this.createType;
      if (createType != null) {
         Map<String, String> selectedVoice = createType.getSelectedVoice();
         if (selectedVoice != null) {
            selectedVoice.put(voiceAlias, voiceMode);
            Logger.info("selected voice " + selectedVoice);
         }
      }

   }

   /**
    * Rebuilds the map from the list in order; for [A→x, B→y, A→z] it becomes {A=z, B=y}, because a
    * repeated key keeps its first position in a LinkedHashMap but takes the last value, and an
    * empty list leaves the map empty.
    */
   public final void setVoices(@NotNull List<Voice> list) {
      ContentItem createType = this.createType;
      if (createType != null) {
         LinkedHashMap<String, String> selectedVoice = createType.getSelectedVoice();
         if (selectedVoice != null) {
            selectedVoice.clear();

            for (Voice voice : list) {
               selectedVoice.put(voice.getNameAlias(), voice.getVoiceTypeAlias());
            }

            Logger.info("selected voice list " + selectedVoice);
         }
      }

   }
}
