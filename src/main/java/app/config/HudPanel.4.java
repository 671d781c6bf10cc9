package app.config;

import app.assets.Balance;
import app.assets.UpgradeScreen;
import app.assets.LlamaText;
import app.ui.Button;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.j;

import java.util.ArrayList;
import java.util.List;

public class HudPanel {
	private static int STATE_ENGINE = 1, STATE_BODY = 2, STATE_TYRES = 3, STATE_SPEED = 4, STATE_CLIP = 5;
	public static int ANIM_SLIDE_IN = 2, ANIM_SLIDE_OUT = 4;
	private float combinedTime;
	private boolean combinedDone;
	private float garbageVarT = 0;
	private float scale = Balance.slowFactor;
	private float offsetX = 0;
	private float lastOffsetX = 0;
	private float width = 10;
	private float height = 100;
	private float scrollX = 0;
	private int maxLines = 2;
	private boolean rising = true;
	private int type1 = 255, type2 = 100, type3 = 100;
	private float barX;
	private float barWidth;
	private int pageIndex;
	private float animationTime2;
	private boolean flashPending;
	private int selection;
	private int lineIndex;
	public boolean active;
	private List<String> lines;
	private float baseY;
	private float speedTime, engineTime, tyreTime, bodyTime, clipCountTime, clipSizeTime;
	private boolean speedDone, engineDone, tyreDone, bodyDone, clipCountDone, clipSizeDone;
	private UpgradeScreen game;
	private j headPivot;
	private j backPivot;
	private j frontPivot;
	private j bounce;
	private ShapeRenderer shapes;
	private int[] bufferOne, bufferTwo, bufferThree;
	private List<Button> list;
	private float combinedShown, engineShown, speedShown, tyreShown, bodyShown, clipCountShown, clipSizeShown;
	private float speedFrom, engineFrom, tyreFrom, bodyFrom, clipCountFrom, clipSizeFrom, combinedFrom;
	private float engineTo, speedTo, tyreTo, bodyTo, clipCountTo, clipSizeTo, combinedTo;
	private f_2 fireEffect;
	
	// slides the panel 272 units along an eased curve, then hands the chosen setup to the game
	private void updateSlide(float delta) {
		// garbageVarT adds up the per-frame steps. It therefore tracks the eased position, and the
		// else branch runs once that total reaches 272.
		if(garbageVarT < 272) {
			offsetX+=delta;
			// Clamping keeps offsetX / scale between 0 and 1. Scale must be positive, and the
			// curve then stops at its end value.
			if(offsetX >= scale) {
				offsetX = scale;
			}
			
			// Progress 0..1 maps to -π/2..π/2, so the sine eases in and out. At half of scale the
			// position is 136, and at full scale it is 272.
			double dT = offsetX / scale;
			dT *= Math.PI;
			dT -= Math.PI / 2;
			float shesHere = (float) ((Math.sin(dT) / 2) + 0.5);
			shesHere = shesHere * 272;
			// Only the change since the last frame is applied, so buttons, scroll and emitters
			// move step by step and stay in line with each other.
			float devX = shesHere - lastOffsetX;
			lastOffsetX += devX;
			garbageVarT += devX;
			for(Button b : list) {
				b.translate(0.7f * devX, 0);
			}
			scrollX += 0.7f * devX;
			// 1.4 is twice the 0.7 button factor, matching the scrollX * 2 that the bars use.
			fireEffect.a(fireEffect.a().get(0).i() + 1.4f * devX, fireEffect.a().get(0).l());
			
			moveEmitters(0.7f * devX);
		} else {
			// type1 to type3 pass the channel values as they stand when the slide ends.
			game.game.launch(game.tankLevel,
					game.engineLevel,
					game.wingLevel,
					game.bodyLevel,
					game.crewLevel,
					game.cabinLevel,
					0,
					type1,
					type2,
					type3,
					game.equippedRocket,
					0);
		}
	}
	
	// eases each displayed stat from its last value towards its current one
	private void updateStatTimers(float delta) {
		// A new target is taken only while the timer is parked at 1. A change during a run waits
		// until that run has finished.
		if(engineFrom != Balance.engineValue(game.engineTier)) {
			if(engineTime == 1) {
				engineDone = false;
				engineTo = Balance.engineValue(game.engineTier);
			}
		}
		
		if(engineShown != Balance.engineValue(game.engineTier)) {
			// With the else branch the timer gains 3.5 * delta per frame, so the run from 1 to 3
			// takes about 0.57 in delta units. With delta 0.1 that is 6 frames.
			engineTime += 1 * delta;
			if((engineTime >= 3) || engineDone)	{
				engineTime = 1;
				engineFrom = engineTo;
				engineDone = true;
			} else {
				engineTime += 2.5f * delta;
			}
			// The weight 1 - (sin(t·π/2) + 1) / 2 is 0 at t = 1, 0.5 at t = 2 and 1 at t = 3, so
			// the shown value moves from engineFrom to engineTo. After the reset to 1 it equals
			// engineFrom, which now holds engineTo.
			double timeA = engineTime;
			double pivotA = Math.PI;
			timeA *= pivotA;
			timeA /= 2;
			float lerpA = (float) (Math.sin(timeA) + 1);
			float baseA = engineFrom;
			float diffA = engineTo - engineFrom;
			engineShown = baseA + (-1 * (lerpA / 2) + 1) * (diffA);
		}
		
		// Speed is divided by the combined value's share of its maximum, so at half the maximum
		// the target speed doubles. The combined value must not be 0 here.
		if(speedFrom != Balance.speedValue(game.speedTier) / (currentCombinedValue() / Balance.maxCombinedValue())) {
			if(speedTime == 1) {
				speedDone = false;
				speedTo = Balance.speedValue(game.speedTier) / (currentCombinedValue() / Balance.maxCombinedValue());
			}
		}
		
		if(speedShown != Balance.speedValue(game.speedTier) / (currentCombinedValue() / Balance.maxCombinedValue())) {
			speedTime += 1 * delta;
			if ((speedTime >= 3) || speedDone) {
				speedTime = 1;
				speedFrom = speedTo;
				speedDone = true;
			} else {
				speedTime += 2.5f * delta;
			}
			double timeB = speedTime;
			double pivotB = Math.PI;
			timeB *= pivotB;
			timeB /= 2;
			float lerpB = (float) (Math.sin(timeB) + 1);
			float baseB = speedFrom;
			float diffB = speedTo - speedFrom;
			speedShown = baseB + (-1 * (lerpB / 2) + 1) * (diffB);
		}
		
		// This uses the same easing as engine. The blocks below repeat it for body, clip count,
		// clip size and combined.
		if(tyreFrom != Balance.tyreValue(game.tyreTier)) {
			if(tyreTime == 1) {
				tyreDone = false;
				tyreTo = Balance.tyreValue(game.tyreTier);
			}
		}
		
		if(tyreShown != Balance.tyreValue(game.tyreTier)) {
			tyreTime += 1 * delta;
			if ((tyreTime >= 3) || tyreDone) {
				tyreTime = 1;
				tyreFrom = tyreTo;
				tyreDone = true;
			} else {
				tyreTime += 2.5f * delta;
			}
			double timeC = tyreTime;
			double pivotC = Math.PI;
			timeC *= pivotC;
			timeC /= 2;
			float lerpC = (float) (Math.sin(timeC) + 1);
			float baseC = tyreFrom;
			float diffC = tyreTo - tyreFrom;
			tyreShown = baseC + (-1 * (lerpC / 2) + 1) * (diffC);
		}
		
		if(bodyFrom != Balance.bodyValue(game.bodyTier)) {
			if(bodyTime == 1) {
				bodyDone = false;
				bodyTo = Balance.bodyValue(game.bodyTier);
			}
		}
		
		if(bodyShown != Balance.bodyValue(game.bodyTier)) {
			bodyTime += 1 * delta;
			if ((bodyTime >= 3) || bodyDone) {
				bodyTime = 1;
				bodyFrom = bodyTo;
				bodyDone = true;
			} else {
				bodyTime += 2.5f * delta;
			}
			double timeD = bodyTime;
			double pivotD = Math.PI;
			timeD *= pivotD;
			timeD /= 2;
			float lerpD = (float) (Math.sin(timeD) + 1);
			float baseD = bodyFrom;
			float diffD = bodyTo - bodyFrom;
			bodyShown = baseD + (-1 * (lerpD / 2) + 1) * (diffD);
		}
		
		if(clipCountFrom != game.clipCount) {
			if(clipCountTime == 1) {
				clipCountDone = false;
				clipCountTo = game.clipCount;
			}
		}
		
		if(clipCountShown != game.clipCount) {
			clipCountTime += 1 * delta;
			if ((clipCountTime >= 3) || clipCountDone) {
				clipCountTime = 1;
				clipCountFrom = clipCountTo;
				clipCountDone = true;
			} else {
				clipCountTime += 2.5f * delta;
			}
			double timeE = clipCountTime;
			double pivotE = Math.PI;
			timeE *= pivotE;
			timeE /= 2;
			float lerpE = (float) (Math.sin(timeE) + 1);
			float baseE = clipCountFrom;
			float diffE = clipCountTo - clipCountFrom;
			clipCountShown = baseE + (-1 * (lerpE / 2) + 1) * (diffE);
		}
		
		if(clipSizeFrom != game.clipSize) {
			if(clipSizeTime == 1) {
				clipSizeDone = false;
				clipSizeTo = game.clipSize;
			}
		}
		
		if(clipSizeShown != game.clipSize) {
			clipSizeTime += 1 * delta;
			if ((clipSizeTime >= 3) || clipSizeDone) {
				clipSizeTime = 1;
				clipSizeFrom = clipSizeTo;
				clipSizeDone = true;
			} else {
				clipSizeTime += 2.5f * delta;
			}
			double timeF = clipSizeTime;
			double pivotF = Math.PI;
			timeF *= pivotF;
			timeF /= 2;
			float lerpF = (float) (Math.sin(timeF) + 1);
			float baseF = clipSizeFrom;
			float diffF = clipSizeTo - clipSizeFrom;
			clipSizeShown = baseF + (-1 * (lerpF / 2) + 1) * (diffF);
		}
		
		if(combinedFrom != Balance.combinedValue(game.engineTier, game.bodyTier, game.tyreTier)) {
			if(combinedTime == 1) {
				combinedDone = false;
				combinedTo = Balance.combinedValue(game.engineTier, game.bodyTier, game.tyreTier);
			}
		}
		
		if(combinedShown != Balance.combinedValue(game.engineTier, game.bodyTier, game.tyreTier)) {
			combinedTime += 1 * delta;
			if ((combinedTime >= 3) || combinedDone) {
				combinedTime = 1;
				combinedFrom = combinedTo;
				combinedDone = true;
			} else {
				combinedTime += 2.5f * delta;
			}
			double timeG = combinedTime;
			double pivotG = Math.PI;
			timeG *= pivotG;
			timeG /= 2;
			float lerpG = (float) (Math.sin(timeG) + 1);
			float baseG = combinedFrom;
			float diffG = combinedTo - combinedFrom;
			combinedShown = baseG + (-1 * (lerpG / 2) + 1) * (diffG);
		}
	}

	private void resetFlash() {
		animationTime2 = -1;
		flashPending = true;
	}
	
	// fades one colour channel at a time between 100 and 255
	private void cycleAlphas() {
		// These are separate ifs, not else-ifs, so when one channel reaches its bound the next one
		// steps in the same call. The order is type1, then type3, then type2.
		if(maxLines == 1) {
			if (rising) {
				if (type1 >= 255) {
					type1 = 255;
					maxLines = 3;
					// The direction flips only when the next channel already sits at the bound
					// just reached, so that channel always moves away from it. One step per call
					// means a full sweep of 155 takes 155 calls.
					if (type3 == 255) rising = false;
				} else {
					type1 += 1;
				}
			} else {
				if (type1 <= 100) {
					type1 = 100;
					maxLines = 3;
					if(type3 == 100) rising = true;
				} else {
					type1 -= 1;
				}
			}
		}
		
		if(maxLines == 3) {
			if(rising) {
				if(type3 >= 255) {
					type3 = 255;
					maxLines = 2;
					if(type2 == 255) rising = false;
				} else {
					type3 += 1;
				}
			} else {
				if(type3 <= 100) {
					type3 = 100;
					maxLines = 2;
					if(type2 == 100) rising = true;
				} else {
					type3 -= 1;
				}
			}
		}
		
		if(maxLines == 2) {
			if(rising) {
				if(type2 >= 255) {
					type2 = 255;
					maxLines = 1;
					if(type1 == 255) rising = false;
				} else {
					type2 += 1;
				}
			} else {
				if(type2 <= 100) {
					type2 = 100;
					maxLines = 1;
					if(type1 == 100) rising = true;
				} else {
					type2 -= 1;
				}
			}
		}
	}
	
	private void drawRowZero() {
		// With width 10, height 100 and baseY 0 the step is (110 - 11) / 7.5 = 13.2, so row n sits
		// at 20 + 13.2·n.
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 0;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		// scrollX is doubled, so the bars travel twice as far as the buttons during the slide.
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		// The inner calls are inset by 2 and are 12 high, so a full value spans barWidth - 4.
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// The 0, 75, 150 set marks a row the current page changes. Other pages use 247, 230, 69.
		if(pageIndex == STATE_ENGINE) shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (engineShown / Balance.maxEngineValue()), 12);
	}
	
	private void drawRowOne() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 1;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		if(pageIndex == STATE_BODY) shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (bodyShown / Balance.maxBodyValue()), 12);
	}
	
	private void drawRowTwo() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 2;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		if(pageIndex == STATE_TYRES) shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (tyreShown / Balance.maxTyreValue()), 12);
	}

	private void drawRowThree() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 3;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Speed depends on the combined value, which engine, body and tyres feed, so all four
		// pages mark this row.
		if(pageIndex == STATE_SPEED || pageIndex == STATE_BODY || pageIndex == STATE_ENGINE || pageIndex == STATE_TYRES)
			shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (speedShown / Balance.maxSpeedValue()), 12);
	}
	
	private void drawRowFour() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 4;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		if(pageIndex == STATE_CLIP) shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		// A clip size of 20 fills the bar.
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (clipSizeShown / 20f), 12);
	}
	
	private void drawRowFive() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 5;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		if(pageIndex == STATE_CLIP) shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		// A clip count of 3 fills the bar. Both clip rows are marked on the same page.
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (clipCountShown / 3f), 12);
	}
	
	private void drawRowSix() {
		float cellHeight = (width + height - 7 - 4 - baseY / 2) / 7.5f;
		float y = baseY / 2 + 20 + cellHeight * 6;
		shapes.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.a(barX + scrollX * 2, y, barWidth, 16);
		shapes.b(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Combined is built from the engine, body and tyre tiers, so those three pages mark it.
		if(pageIndex == STATE_ENGINE || pageIndex == STATE_TYRES || pageIndex == STATE_BODY)
			shapes.b(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.b(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.a(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (combinedShown / Balance.maxCombinedValue()), 12);
	}
	
	private float currentCombinedValue() {
		// This is the same value the combined bar eases towards and the speed target divides by.
		return Balance.combinedValue(game.engineTier, game.bodyTier, game.tyreTier);
	}
	
	private void buildInfoLines() {
		lines = new ArrayList<>();
		// The list always holds eight entries, with details at 2, 4 and 6. Only firstDetail
		// decides the branch, and gemLabels needs at least five entries.
		if(game.game.firstDetail != null) {
			lines.add(LlamaText.gemLabels[0]);
			lines.add(LlamaText.gemLabels[1]);
			lines.add(game.game.firstDetail);
			lines.add(LlamaText.gemLabels[2]);
			lines.add(game.game.secondDetail);
			lines.add(LlamaText.gemLabels[3]);
			lines.add(game.game.thirdDetail);
			lines.add(LlamaText.gemLabels[4]);
		} else {
			lines.add(LlamaText.gemLabels[0]);
			lines.add(LlamaText.gemLabels[1]);
			lines.add("Unavailable");
			lines.add(LlamaText.gemLabels[2]);
			lines.add("Unavailable");
			lines.add(LlamaText.gemLabels[3]);
			lines.add("Unavailable");
			lines.add(LlamaText.gemLabels[4]);
		}
	}
	
	public void reset() {
		active = false;
		selection = 0;
		// -1 lies outside the list, whose first index is 0.
		lineIndex = -1;
		resetFlash();
	}

}
