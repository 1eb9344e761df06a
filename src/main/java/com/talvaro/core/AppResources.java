/*
 * Groups integer resource identifiers by kind as public static fields; color.protocol_link takes
 * its value from the podcast module's R class.
 */
package com.talvaro.core;

public final class AppResources {
   public static final class font {
      public static int main = 2131296257;
   }

   public static final class drawable {
      public static int primary = 2131231141;
      public static int secondary = 2131231268;
   }

   public static final class color {
      public static int main = 2131099749;
      public static int protocol_link = com.talvaro.podcast.R.color.protocol_link;
   }
}
