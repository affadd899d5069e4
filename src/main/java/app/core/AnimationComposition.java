/*
 * Holds a parsed Lottie animation: frame range and rate, layers, fonts, assets and collected
 * warnings. Fields are public and are set after construction, and getDuration, findImageAsset and
 * toString read them, so the fields each one uses must be set before it is called.
 */
package app.core;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AnimationComposition {
   public final PerformanceTracker performanceTracker;
   public Map<String, List<Layer>> fontMap;
   public Map<String, Font> fonts;
   public List<Marker> assets;
   public Map<String, LottieImageAsset> imageAssets;
   public final HashSet<String> warnings;
   public int version;
   public List<Layer> layers;
   public Rect bounds;
   public float startFrame;
   public float endFrame;
   public float frameRate;
   public boolean enabled;
   public SparseArrayCompat<FontCharacter> markers;
   public LongSparseArray<Layer> layerMap;

   /**
    * Only the tracker, the warning set and the version get values here; every other field stays
    * null, zero or false.
    */
   public AnimationComposition() {
      this.performanceTracker = new PerformanceTracker();
      this.warnings = new HashSet();
      this.version = 0;
   }

   /**
    * Milliseconds: the frame span divided by frames per second, times 1000, truncated through
    * long. Example: start 0, end 10, rate 3 gives 3333.33 and returns 3333.
    */
   public final float getDuration() {
      return (float)((long)((this.endFrame - this.startFrame) / this.frameRate * 1000.0F));
   }

   /**
    * Linear, case-insensitive scan of assets by name; returns the first match, or null when
    * nothing matches.
    */
   public final Marker findImageAsset(String id) {
      int count = this.assets.size();

      for(int index = 0; index < count; ++index) {
         Marker asset = this.assets.get(index);
         String assetId = asset.getName();
         boolean equalsIgnoreCase = assetId.equalsIgnoreCase(id);
         // Example: a name "Logo\r" matches id "logo" through the second test, once its last
         // character is cut off.
         boolean matches = true;
         // an id may carry a trailing carriage return
         if(!equalsIgnoreCase && (!assetId.endsWith("\r") || !assetId.substring(0, assetId.length() - 1).equalsIgnoreCase(id))) {
            matches = false;
         }

         if(matches) {
            return asset;
         }
      }

      return null;
   }

   /**
    * Logged on every call, but the set keeps each distinct text only once.
    */
   public final void addWarning(String warning) {
      Logger.warning(warning);
      this.warnings.add(warning);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LottieComposition:\n");
      Iterator iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         builder.append(((Layer)iterator.next()).toString("\t"));
      }

      return builder.toString();
   }
}
