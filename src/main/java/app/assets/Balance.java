/*
 * Holds the game's tuning numbers as mutable public static fields and turns level indices into
 * stats. Each stat has a seven-entry array and seven scalar fields for indices 0 to 6. The
 * per-level lookups and massForLevels read the scalars, while the max methods scan the arrays. The
 * two sets currently agree entry for entry, but an edit to one does not reach the other. Two
 * random helpers draw from one shared Random, and the type helpers map a type plus a value through
 * integer division by 7.
 */
package app.assets;

import java.util.Random;

public class Balance {

		/**
		 * One unseeded generator that randomJitter and randomScale both draw from, so their values
		 * come from a single sequence.
		 */
		private static Random random = new Random();

		/**
		 * Indexed by level 0 to 6; the highest entry, 160 at index 4, is what maxTopSpeed returns.
		 */
		public static int[] topSpeedLevels = new int[]{ 90, 110, 70, 130, 160, 140, 120 };
		/**
		 * maxHealth scans this array and returns 250 from index 5, while healthForLevel reads the
		 * scalar copies.
		 */
		public static int[] healthLevels = new int[]{ 70, 90, 50, 120, 150, 250, 200 };
		public static int[] turnRateLevels = new int[]{ 220, 240, 200, 260, 280, 320, 300 };
		/**
		 * The largest entry, 400 at index 6, is the thrust that maxAcceleration multiplies.
		 */
		public static int[] thrustLevels = new int[]{ 100, 120, 80, 160, 200, 300, 400 };
		/**
		 * One of three per-part mass tables; maxMass and maxAcceleration scan all three, so a new
		 * extreme entry here moves both bounds.
		 */
		public static int[] topMassLevels = new int[]{ 150, 180, 110, 210, 240, 260, 100 };
		public static int[] mittMassLevels  = new int[]{ 225, 300, 150, 375, 200, 600, 100 };
		public static int[] vingeMassLevels  = new int[]{ 90, 110, 70, 125, 150, 175, 50 };

		/**
		 * Scalar copies read by topSpeedForLevel; topSpeedLevel0 to 6 equal topSpeedLevels[0] to
		 * [6], and the other stats follow the same pairing.
		 */
		public static int topSpeedLevel0 = 90;
		public static int topSpeedLevel1 = 110;
		public static int topSpeedLevel2 = 70;
		public static int topSpeedLevel3 = 130;
		public static int topSpeedLevel4 = 160;
		public static int topSpeedLevel5 = 140;
		public static int topSpeedLevel6 = 120;

		public static int healthLevel0 = 70;
		public static int healthLevel1 = 90;
		public static int healthLevel2 = 50;
		public static int healthLevel3 = 120;
		public static int healthLevel4 = 150;
		public static int healthLevel5 = 250;
		public static int healthLevel6 = 200;

		public static int turnRateLevel0 = 220;
		public static int turnRateLevel1 = 240;
		public static int turnRateLevel2 = 200;
		public static int turnRateLevel3 = 260;
		public static int turnRateLevel4 = 280;
		public static int turnRateLevel5 = 320;
		public static int turnRateLevel6 = 300;

		public static int thrustLevel0 = 100;
		public static int thrustLevel1 = 120;
		public static int thrustLevel2 = 80;
		public static int thrustLevel3 = 160;
		public static int thrustLevel4 = 200;
		public static int thrustLevel5 = 300;
		public static int thrustLevel6 = 400;

		public static int topMassLevel0 = 150;
		public static int topMassLevel1 = 180;
		public static int topMassLevel2 = 110;
		public static int topMassLevel3 = 210;
		public static int topMassLevel4 = 240;
		public static int topMassLevel5 = 260;
		public static int topMassLevel6 = 100;

		public static int mittMassLevel0 = 225;
		public static int mittMassLevel1 = 300;
		public static int mittMassLevel2 = 150;
		public static int mittMassLevel3 = 375;
		public static int mittMassLevel4 = 200;
		public static int mittMassLevel5 = 600;
		public static int mittMassLevel6 = 100;


		public static int vingeMassLevel0 = 90;
		public static int vingeMassLevel1 = 110;
		public static int vingeMassLevel2 = 70;
		public static int vingeMassLevel3 = 125;
		public static int vingeMassLevel4 = 150;
		public static int vingeMassLevel5 = 175;
		public static int vingeMassLevel6 = 50;

		/**
		 * Twelve multiples of 7 from 0 to 77; 7 is also the divisor that adjustType, remapType and
		 * levelCost use.
		 */
		public static int[] stepTable = new int[]{
			0,7,14,21,28,35,42,49,56,63,70,77
		};

		public static int topBluePrice = 3;
		public static int topRedPrice = 10;

		public static int vingeWhitePrice = 450;
		public static int eldBluePrice = 3;

		public static int lama1Price = 299, lama2Price = 999, lama3Price = 2999, lama4Price = 4999, lama5Price = 9999;

		public static int topGreenPrice = 40;
		public static int topPinkPrice = 100;
		public static int topRainbowPrice = 300;
		public static int topWhitePrice = 500;

		public static int mittBluePrice = 5;
		public static int mittRedPrice = 25;
		public static int mittGreenPrice = 80;
		public static int mittRainbowPrice = 300;

		public static int mittPinkPrice = 700;
		public static int mittWhitePrice = 600;

		/**
		 * nextInt(9) yields 0 to 8, so the result is one of nine values from 0.5 to 1.3 in steps
		 * of 0.1; for example, 3 gives (3 + 5) / 10 = 0.8.
		 */
		public static float randomJitter() {
			return (random.nextInt(9) + 5f) / 10f;
		}

		/**
		 * nextInt(8) yields 0 to 7, giving eight values from 0.6 to 1.3; 0 gives 0.6 and 7 gives
		 * 1.3.
		 */
		public static float randomScale() {
			return (random.nextInt(8) + 6f) / 10f;
		}


		// highest thrust scaled by the ratio of the largest to the smallest mass
		public static float maxAcceleration() {
			// With the current tables the minimum sum is 100+100+50 = 250 and maxMass() is
			// 1035, giving 400 * 1035 / 250 = 1656. The 1000 start value caps any minimum above
			// it.
			float maxThrust = 0;
			float minTopMass = 1000;
			float minMittMass = 1000;
			float minVingeMass = 1000;
			for(int i=0; i<topMassLevels.length; i++) if(topMassLevels[i] < minTopMass) minTopMass = topMassLevels[i];
			float minMass = 0f + minTopMass;
			for(int i=0; i<mittMassLevels.length; i++) if(mittMassLevels[i] < minMittMass) minMittMass = mittMassLevels[i];
			minMass += minMittMass;
			for(int i=0; i<vingeMassLevels.length; i++) if(vingeMassLevels[i] < minVingeMass) minVingeMass = vingeMassLevels[i];
			minMass += minVingeMass;
			for(int i=0; i<thrustLevels.length; i++) if(thrustLevels[i] > maxThrust) maxThrust = thrustLevels[i];
			// Float division keeps the ratio's fraction, so 1035 / 250 is 4.14 rather than 4.
			return maxThrust*(maxMass()/minMass);
		}

		/**
		 * Maps level 0 to 6 to its healthLevel scalar, for example 5 to 250; any other level,
		 * negative ones included, returns 0.
		 */
		public static float healthForLevel(int level) {
			if (level == 0) return healthLevel0;
			if (level == 1) return healthLevel1;
			if (level == 2) return healthLevel2;
			if (level == 3) return healthLevel3;
			if (level == 4) return healthLevel4;
			if (level == 5) return healthLevel5;
			if (level == 6) return healthLevel6;
			return 0;
		}

		/**
		 * Types 4 and 6 get 5 + sizeFactor * 20, which is 5 + 0.75 * 20 = 20 at the current
		 * sizeFactor, and every other type gets 25. sizeFactor is read on each call, so changing
		 * it changes this result.
		 */
		public static float typeFactor(int type) {
			if ((type == 4) || (type == 6)) {
				return 5f + (sizeFactor * 20f);
			}
			return 25f;
		}

		/**
		 * top picks the top mass level, mitt the mitt mass level and vinge the vinge mass level. An
		 * out-of-range index adds nothing. (0,0,0) gives 150+225+90 = 465.
		 */
		public static float massForLevels(int top, int mitt, int vinge) {
			float result = 0f;
			if (vinge == 0) result += vingeMassLevel0;
			else if (vinge == 1) result += vingeMassLevel1;
			else if (vinge == 2) result += vingeMassLevel2;
			else if (vinge == 3) result += vingeMassLevel3;
			else if (vinge == 4) result += vingeMassLevel4;
			else if (vinge == 5) result += vingeMassLevel5;
			else if (vinge == 6) result += vingeMassLevel6;
			if (mitt == 0) result += mittMassLevel0;
			else if (mitt == 1) result += mittMassLevel1;
			else if (mitt == 2) result += mittMassLevel2;
			else if (mitt == 3) result += mittMassLevel3;
			else if (mitt == 4) result += mittMassLevel4;
			else if (mitt == 5) result += mittMassLevel5;
			else if (mitt == 6) result += mittMassLevel6;
			if (top == 0) result += topMassLevel0;
			else if (top == 1) result += topMassLevel1;
			else if (top == 2) result += topMassLevel2;
			else if (top == 3) result += topMassLevel3;
			else if (top == 4) result += topMassLevel4;
			else if (top == 5) result += topMassLevel5;
			else if (top == 6) result += topMassLevel6;
			// massForLevels(5, 5, 5) gives 175 + 600 + 260 = 1035, the same total maxMass
			// computes, because index 5 holds each part's largest mass.
			return result;
		}

		/**
		 * Same scheme as healthForLevel over the thrust scalars: level 6 gives 400, and
		 * out-of-range levels give 0.
		 */
		public static float thrustForLevel(int level) {
			if (level == 0) return thrustLevel0;
			if (level == 1) return thrustLevel1;
			if (level == 2) return thrustLevel2;
			if (level == 3) return thrustLevel3;
			if (level == 4) return thrustLevel4;
			if (level == 5) return thrustLevel5;
			if (level == 6) return thrustLevel6;
			return 0;
		}

		/**
		 * Only type 5 with a nonzero value changes. The result is 6 plus value / 7 in integer
		 * division, so 14 gives 8 and 3 gives 6. Any other type, or a value of 0, comes back
		 * unchanged.
		 */
		public static int adjustType(int type, int value) {
			if (type == 5) {
				if (value != 0) {
					return 6 + (value / 7);
				}
			}
			return type;
		}

		/**
		 * The maximum starts at 0, so an empty table, or one with only negative entries, yields 0.
		 */
		public static float maxHealth() {
			float maxHealth = 0;
			for (int i = 0; i < healthLevels.length; i++) {
				if (healthLevels[i] > maxHealth) maxHealth = healthLevels[i];
			}
			return maxHealth;
		}

		public static float maxTopSpeed() {
			float maxTopSpeed = 0f;
			for (int i = 0; i < topSpeedLevels.length; i++) {
				if (topSpeedLevels[i] > maxTopSpeed) maxTopSpeed = topSpeedLevels[i];
			}
			return maxTopSpeed;
		}

		/**
		 * Adds 2 percent of the square, rounded half up. For example, 10 gives 10 + 2 = 12, and 25
		 * gives 625 * 0.02 = 12.5, which rounds to 13 for a total of 38.
		 */
		public static int quadraticBonus(int value) {
			double squared = value * value;
			return value + (int) Math.round(squared * 0.02);
		}

		/**
		 * Adds each part table's largest entry, wherever it sits, so the three maxima need not
		 * share a level; maxAcceleration divides this by the minimum sum.
		 */
		public static float maxMass() {
			float maxTopMass = 0;
			float maxMittMass = 0;
			float maxVingeMass = 0;
			float max = 0;
			for(int i=0; i<topMassLevels.length; i++) if(topMassLevels[i] > maxTopMass) maxTopMass=topMassLevels[i];
			max = maxTopMass+0f;
			for(int i=0; i<mittMassLevels.length; i++) if(mittMassLevels[i] > maxMittMass) maxMittMass=mittMassLevels[i];
			max += maxMittMass;
			for(int i=0; i<vingeMassLevels.length; i++) if(vingeMassLevels[i] > maxVingeMass) maxVingeMass=vingeMassLevels[i];
			max += maxVingeMass;
			return max;
		}

		public static float maxTurnRate() {
			float maxTurnRate = 0;
			for(int i=0; i<turnRateLevels.length; i++)
				if(turnRateLevels[i] > maxTurnRate) maxTurnRate = turnRateLevels[i];
			return maxTurnRate;
		}

		/**
		 * Levels 0 to 6 map to the turnRateLevel scalars, with level 5 giving 320; other levels
		 * give 0.
		 */
		public static float turnRateForLevel(int level) {
			if(level==0) return turnRateLevel0;
			if(level==1) return turnRateLevel1;
			if(level==2) return turnRateLevel2;
			if(level==3) return turnRateLevel3;
			if(level==4) return turnRateLevel4;
			if(level==5) return turnRateLevel5;
			if(level==6) return turnRateLevel6;
			return 0;
		}

		/**
		 * Level 4 gives the top value of 160; levels outside 0 to 6 give 0.
		 */
		public static float topSpeedForLevel(int level) {
			if(level==0) return topSpeedLevel0;
			if(level==1) return topSpeedLevel1;
			if(level==2) return topSpeedLevel2;
			if(level==3) return topSpeedLevel3;
			if(level==4) return topSpeedLevel4;
			if(level==5) return topSpeedLevel5;
			if(level==6) return topSpeedLevel6;
			return 0;
		}

		/**
		 * Integer division truncates before the 1 is added: level 0 gives 1, level 3 gives 9 / 7 +
		 * 1 = 2, and level 10 gives 100 / 7 + 1 = 15.
		 */
		public static int levelCost(int level) {
			return (((level * level) / 7) + 1);
		}

		/**
		 * For type 5 with a nonzero value, q = value / 7 picks the result. A q of 0 gives 19, 1
		 * gives 20, 2 keeps 5, and 3 or more gives 18 + q, so value 21 gives 21 and 28 gives 22.
		 * Other types, and value 0, pass through.
		 */
		public static int remapType(int type, int value) {
			if (type == 5) {
				if (value != 0) {
					type = 19 + (value / 7);
					if ((value / 7) > 2) type -= 1;
					else if ((value / 7) == 2) type = 5;
				}
			}
			return type;
		}

		/**
		 * TouchController copies these into the renderer's slideDuration: 1.6 for the first menu
		 * button's slide-in and 0.8 for the second button's launch.
		 */
		public static float slideUpDuration = 1.6f;
		public static float slideAcrossDuration = 0.8f;
		/**
		 * Read by typeFactor on every call, and copied once into the three final aliases at the
		 * bottom.
		 */
		public static float sizeFactor = 0.75f;
		public static float bannerScale = 2f;

		public static float bannerX = -40f;
		public static float bannerY = 200f;
		public static float bannerRotation = -8f;
		public static float frameDuration = 0.7f;

		/**
		 * zeroValue and the three step fields below equal stepTable[0] to [3].
		 */
		public static int zeroValue = 0;
		public static int stepSeven = 7;
		public static int stepFourteen = 14;
		public static int stepTwentyOne = 21;

		public static int vingeBluePrice = 2;
		public static int vingeRedPrice = 15;
		public static int vingeGreenPrice = 40;
		public static int vingePinkPrice = 100;
		public static int fuelMax = 400;
		public static int eldRedPrice = 25;
		public static int eldGreenPrice = 60;

		public static int eldPinkPrice = 200;
		public static int eldRainbowPrice = 600;
		public static int eldWhitePrice = 1000;
		public static int gun1Price = 100;
		public static int gun2Price = 100;
		public static int gun3Price = 100;
		public static int ammo10Price = 100;
		public static int ammo15Price = 100;
		public static int ammo20Price = 100;

		public static int lama6Price = 499;
		public static int lama7Price = 599;
		public static int lama8Price = 699;
		public static int lama9Price = 999;

		public static int lama10Price = 499;
		public static int lama11Price = 599;
		public static int pinkStarGoal = 100;
		public static int blueStarGoal = 300;
		public static int greenStarGoal = 500;
		public static int oneGameStarGoal = 100;
		public static int reviveGemPrice = 5;

		/**
		 * Names that readers use for the values above.
		 */
		public static final float multFactor = sizeFactor, partScale = sizeFactor, tallScale = sizeFactor;
		/**
		 * Static fields initialize in textual order, so this final copy gets frameDuration's 0.7
		 * only because frameDuration is declared above. It does not follow later changes, and
		 * likewise the three sizeFactor aliases stay fixed at 0.75.
		 */
		public static final float animationTimeOffset = frameDuration;
		/**
		 * Fixed at class load to vingeMassLevel4's value, 150.
		 */
		public static final int vingeRainbowPrice = vingeMassLevel4;

}
