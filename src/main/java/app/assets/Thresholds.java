/*
 * Plain holder of mutable public static counts and prices for gem and star bundles, plus a gem
 * reward amount; it has no methods.
 */
package app.assets;

public class Thresholds {
		
		public static int bucketOfGems = 50;
		public static int barrelOfGems = 250;
		public static int chestOfGems = 2500;
		
		public static int pileOfStars = 20;
		public static int bucketOfStars = 80;
		public static int barrelOfStars = 400;
		public static int chestOfStars = 4000;
		public static int pileOfStarsPrice = 10;
		
		public static int bucketOfStarsPrice = 30;
		public static int barrelOfStarsPrice = 100;
		
		public static int chestOfStarsPrice = 500;
		public static int adRewardGems = 5;
}
