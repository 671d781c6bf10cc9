package app.assets;

import java.util.Random;

public class Balance {

		private static Random random = new Random();

		/**
		 * These arrays feed the max/min scans. The per-level lookups read the numbered scalar
		 * fields below instead, so a change has to be made in both places.
		 */
		public static int[] sizeLevels = new int[]{ 90, 110, 70, 130, 160, 140, 120 };
		public static int[] speedLevels = new int[]{ 70, 90, 50, 120, 150, 250, 200 };
		public static int[] durationLevels = new int[]{ 220, 240, 200, 260, 280, 320, 300 };
		public static int[] hpLevels = new int[]{ 100, 120, 80, 160, 200, 300, 400 };
		public static int[] damageLevels = new int[]{ 150, 180, 110, 210, 240, 260, 100 };
		public static int[] powerLevels  = new int[]{ 225, 300, 150, 375, 200, 600, 100 };
		public static int[] cooldownLevels  = new int[]{ 90, 110, 70, 125, 150, 175, 50 };

		public static int sizeLevel0 = 90;
		public static int sizeLevel1 = 110;
		public static int sizeLevel2 = 70;
		public static int sizeLevel3 = 130;
		public static int sizeLevel4 = 160;
		public static int sizeLevel5 = 140;
		public static int sizeLevel6 = 120;

		public static int speedLevel0 = 70;
		public static int speedLevel1 = 90;
		public static int speedLevel2 = 50;
		public static int speedLevel3 = 120;
		public static int speedLevel4 = 150;
		public static int speedLevel5 = 250;
		public static int speedLevel6 = 200;

		public static int durationLevel0 = 220;
		public static int durationLevel1 = 240;
		public static int durationLevel2 = 200;
		public static int durationLevel3 = 260;
		public static int durationLevel4 = 280;
		public static int durationLevel5 = 320;
		public static int durationLevel6 = 300;

		public static int hpLevel0 = 100;
		public static int hpLevel1 = 120;
		public static int hpLevel2 = 80;
		public static int hpLevel3 = 160;
		public static int hpLevel4 = 200;
		public static int hpLevel5 = 300;
		public static int hpLevel6 = 400;

		public static int damageLevel0 = 150;
		public static int damageLevel1 = 180;
		public static int damageLevel2 = 110;
		public static int damageLevel3 = 210;
		public static int damageLevel4 = 240;
		public static int damageLevel5 = 260;
		public static int damageLevel6 = 100;

		public static int powerLevel0 = 225;
		public static int powerLevel1 = 300;
		public static int powerLevel2 = 150;
		public static int powerLevel3 = 375;
		public static int powerLevel4 = 200;
		public static int powerLevel5 = 600;
		public static int powerLevel6 = 100;


		public static int cooldownLevel0 = 90;
		public static int cooldownLevel1 = 110;
		public static int cooldownLevel2 = 70;
		public static int cooldownLevel3 = 125;
		public static int cooldownLevel4 = 150;
		public static int cooldownLevel5 = 175;
		public static int cooldownLevel6 = 50;

		public static int[] stepTable = new int[]{
			0,7,14,21,28,35,42,49,56,63,70,77
		};

		public static int comboLimit = 3;
		public static int comboStep = 10;

		public static int rewardBase = 450;
		public static int rewardStep = 3;

		public static int scoreLow = 299, scoreMid = 999, scoreHigh = 2999, scoreTop = 4999, scoreMax = 9999;

		public static int bonusDelay = 40;
		public static int minSpawnGap = 100;
		public static int maxSpawnGap = 300;
		public static int spawnCap = 500;

		public static int shakeSmall = 5;
		public static int shakeLarge = 25;
		public static int fadeTime = 80;
		public static int pauseTime = 300;

		public static int scrollLimit = 700;
		public static int scrollSpeed = 600;

		public static float randomJitter() {
			// nextInt(9) yields 0..8, so the result runs from 0.5 to 1.3 in steps of 0.1.
			return (random.nextInt(9) + 5f) / 10f;
		}

		public static float randomScale() {
			// nextInt(8) yields 0..7, so the result runs from 0.6 to 1.3.
			return (random.nextInt(8) + 6f) / 10f;
		}


		// highest hp scaled by the ratio of the largest to the smallest combined stat
		public static float computeRatio() {
			// With the current tables the minimum sum is 100+100+50 = 250 and maxTotalSum() is
			// 1035, giving 400 * 1035 / 250 = 1656. The 1000 start value caps any minimum above
			// it.
			float maxHp = 0;
			float minDmg = 1000;
			float minPower = 1000;
			float minCooldown = 1000;
			for(int i=0; i<damageLevels.length; i++) if(damageLevels[i] < minDmg) minDmg = damageLevels[i];
			float minSum = 0f + minDmg;
			for(int i=0; i<powerLevels.length; i++) if(powerLevels[i] < minPower) minPower = powerLevels[i];
			minSum += minPower;
			for(int i=0; i<cooldownLevels.length; i++) if(cooldownLevels[i] < minCooldown) minCooldown = cooldownLevels[i];
			minSum += minCooldown;
			for(int i=0; i<hpLevels.length; i++) if(hpLevels[i] > maxHp) maxHp = hpLevels[i];
			return maxHp*(maxTotalSum()/minSum);
		}

		/**
		 * Levels outside 0..6 return 0; the other per-level lookups do the same.
		 */
		public static float speedForLevel(int level) {
			if (level == 0) return speedLevel0;
			if (level == 1) return speedLevel1;
			if (level == 2) return speedLevel2;
			if (level == 3) return speedLevel3;
			if (level == 4) return speedLevel4;
			if (level == 5) return speedLevel5;
			if (level == 6) return speedLevel6;
			return 0;
		}

		public static float typeFactor(int type) {
			if ((type == 4) || (type == 6)) {
				// Gives 5 + 0.75*20 = 20 for types 4 and 6.
				return 5f + (sizeFactor * 20f);
			}
			return 25f;
		}

		/**
		 * value picks the damage level, value1 the power level and value2 the cooldown level. An
		 * out-of-range index adds nothing. (0,0,0) gives 150+225+90 = 465.
		 */
		public static float combinedStat(int value, int value1, int value2) {
			float result = 0f;
			if (value2 == 0) result += cooldownLevel0;
			else if (value2 == 1) result += cooldownLevel1;
			else if (value2 == 2) result += cooldownLevel2;
			else if (value2 == 3) result += cooldownLevel3;
			else if (value2 == 4) result += cooldownLevel4;
			else if (value2 == 5) result += cooldownLevel5;
			else if (value2 == 6) result += cooldownLevel6;
			if (value1 == 0) result += powerLevel0;
			else if (value1 == 1) result += powerLevel1;
			else if (value1 == 2) result += powerLevel2;
			else if (value1 == 3) result += powerLevel3;
			else if (value1 == 4) result += powerLevel4;
			else if (value1 == 5) result += powerLevel5;
			else if (value1 == 6) result += powerLevel6;
			if (value == 0) result += damageLevel0;
			else if (value == 1) result += damageLevel1;
			else if (value == 2) result += damageLevel2;
			else if (value == 3) result += damageLevel3;
			else if (value == 4) result += damageLevel4;
			else if (value == 5) result += damageLevel5;
			else if (value == 6) result += damageLevel6;
			return result;
		}

		public static float hpForLevel(int level) {
			if (level == 0) return hpLevel0;
			if (level == 1) return hpLevel1;
			if (level == 2) return hpLevel2;
			if (level == 3) return hpLevel3;
			if (level == 4) return hpLevel4;
			if (level == 5) return hpLevel5;
			if (level == 6) return hpLevel6;
			return 0;
		}

		public static int adjustType(int type, int value) {
			if (type == 5) {
				if (value != 0) {
					// Integer division: value 14 gives 8 and value 6 gives 6. A value of 0 leaves
					// type 5 as is.
					return 6 + (value / 7);
				}
			}
			return type;
		}

		public static float maxSpeed() {
			float maxSpeed = 0;
			for (int i = 0; i < speedLevels.length; i++) {
				if (speedLevels[i] > maxSpeed) maxSpeed = speedLevels[i];
			}
			return maxSpeed;
		}

		public static float maxSize() {
			float maxSize = 0f;
			for (int i = 0; i < sizeLevels.length; i++) {
				if (sizeLevels[i] > maxSize) maxSize = sizeLevels[i];
			}
			return maxSize;
		}

		public static int quadraticBonus(int value) {
			// The square is computed in int before widening, so values above 46340 overflow. 50
			// gives 50 + round(2500*0.02) = 100.
			double squared = value * value;
			return value + (int) Math.round(squared * 0.02);
		}

		public static float maxTotalSum() {
			// Maxima start at 0, so negative entries never count. Currently 260+600+175 = 1035.
			float maxDmg = 0;
			float maxPower = 0;
			float maxCooldown = 0;
			float max = 0;
			for(int i=0; i<damageLevels.length; i++) if(damageLevels[i] > maxDmg) maxDmg=damageLevels[i];
			max = maxDmg+0f;
			for(int i=0; i<powerLevels.length; i++) if(powerLevels[i] > maxPower) maxPower=powerLevels[i];
			max += maxPower;
			for(int i=0; i<cooldownLevels.length; i++) if(cooldownLevels[i] > maxCooldown) maxCooldown=cooldownLevels[i];
			max += maxCooldown;
			return max;
		}

		public static float maxDuration() {
			float maxDuration = 0;
			for(int i=0; i<durationLevels.length; i++)
				if(durationLevels[i] > maxDuration) maxDuration = durationLevels[i];
			return maxDuration;
		}

		public static float durationForLevel(int level) {
			if(level==0) return durationLevel0;
			if(level==1) return durationLevel1;
			if(level==2) return durationLevel2;
			if(level==3) return durationLevel3;
			if(level==4) return durationLevel4;
			if(level==5) return durationLevel5;
			if(level==6) return durationLevel6;
			return 0;
		}

		public static float sizeForLevel(int level) {
			if(level==0) return sizeLevel0;
			if(level==1) return sizeLevel1;
			if(level==2) return sizeLevel2;
			if(level==3) return sizeLevel3;
			if(level==4) return sizeLevel4;
			if(level==5) return sizeLevel5;
			if(level==6) return sizeLevel6;
			return 0;
		}

		public static int levelCost(int level) {
			// Integer division: level 3 gives 9/7+1 = 2, level 7 gives 8, level 0 gives 1.
			return (((level * level) / 7) + 1);
		}

		public static int remapType(int type, int value) {
			if (type == 5) {
				if (value != 0) {
					// With q = value/7: q of 0 or 1 gives 19+q, q of 2 keeps type 5, q of 3 or
					// more gives 18+q. Value 7 gives 20 and value 21 gives 21.
					type = 19 + (value / 7);
					if ((value / 7) > 2) type -= 1;
					else if ((value / 7) == 2) type = 5;
				}
			}
			return type;
		}

		public static float jumpMultiplier = 1.6f;
		public static float slowFactor = 0.8f;
		public static float sizeFactor = 0.75f;
		public static float doubleFactor = 2f;

		public static float gravityLow = -40f;
		public static float gravityHigh = 200f;
		public static float airDrag = -8f;
		public static float friction = 0.7f;

		public static int zeroValue = 0;
		public static int stepSeven = 7;
		public static int stepFourteen = 14;
		public static int stepTwentyOne = 21;

		public static int startLives = 2;
		public static int startAmmo = 15;
		public static int startFuel = 40;
		public static int fuelCapacity = 100;
		public static int fuelMax = 400;
		public static int rewardBonus = 25;
		public static int rewardExtra = 60;

		public static int timeLimit = 200;
		public static int timeExtended = 600;
		public static int timeMax = 1000;
		public static int healthA = 100;
		public static int healthB = 100;
		public static int healthC = 100;
		public static int healthD = 100;
		public static int healthE = 100;
		public static int healthF = 100;

		public static int bonusLow = 499;
		public static int bonusMid = 599;
		public static int bonusHigh = 699;
		public static int bonusTop = 999;

		public static int pickupLow = 499;
		public static int pickupMid = 599;
		public static int pickupHigh = 100;
		public static int pickupTop = 300;
		public static int pickupMax = 500;
		public static int pickupMin = 100;
		public static int pickupStep = 5;

		/**
		 * Names that readers use for the values above. Prices are named per tab and row as the shop
		 * lists them.
		 */
		public static final float bannerX = gravityLow, bannerY = gravityHigh, bannerRotation = airDrag;
		public static final float bannerScale = doubleFactor;
		public static final float multFactor = sizeFactor, partScale = sizeFactor, tallScale = sizeFactor;
		public static final float animationTimeOffset = friction;
		public static final int goodLevel = comboStep;
		public static final int enginePrice4 = bonusDelay, enginePrice5 = minSpawnGap, enginePrice6 = maxSpawnGap, enginePrice7 = spawnCap;
		public static final int bodyPrice2 = shakeSmall, bodyPrice3 = shakeLarge, bodyPrice4 = fadeTime, bodyPrice5 = scrollLimit, bodyPrice6 = pauseTime, bodyPrice7 = scrollSpeed;
		public static final int tyrePrice2 = startLives, tyrePrice3 = startAmmo, tyrePrice4 = startFuel, tyrePrice5 = fuelCapacity, tyrePrice6 = cooldownLevel4, tyrePrice7 = rewardBase;
		public static final int speedPrice2 = rewardStep, speedPrice3 = rewardBonus, speedPrice4 = rewardExtra, speedPrice5 = timeLimit, speedPrice6 = timeExtended, speedPrice7 = timeMax;
		public static final int clipPrice2 = healthB, clipPrice3 = healthC, clipPrice5 = healthD, clipPrice6 = healthE, clipPrice7 = healthF;
		public static final int topWhitePrice = spawnCap, mittRainbowPrice = pauseTime, mittWhitePrice = scrollSpeed, eldRainbowPrice = timeExtended, ammo15Price = healthE;

}
