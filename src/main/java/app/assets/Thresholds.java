package app.assets;

public class Thresholds {
		
		/**
		 * Plain mutable statics with no logic; every caller shares one copy.
		 */
		public static int lowLimit = 50;
		public static int midLimit = 250;
		public static int highLimit = 2500;
		
		public static int smallStep = 20;
		public static int mediumStep = 80;
		public static int largeStep = 400;
		public static int hugeStep = 4000;
		public static int tinyStep = 10;
		
		public static int shortDelay = 30;
		public static int longDelay = 100;
		
		public static int maxCount = 500;
		public static int minCount = 5;
}
