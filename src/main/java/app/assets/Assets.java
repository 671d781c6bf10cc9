/*
 * Cuts a single game texture into regions and timed animations, loads six bitmap fonts and one
 * music track, and publishes all of them through public static fields. loadRegions works in one
 * pass. It loads the texture, cuts rectangles and flips most of them vertically, files frames into
 * arrays at offsets read from Balance, and builds animations from those array slots. It then fills
 * a 512-slot lookup table and ends by pointing many reader-facing names at the same objects. Names
 * share objects rather than copies, so a flip made through one name is seen through all of them.
 * disposeAll releases the texture and fonts.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds every region, animation and font as static fields shared across the program. loadRegions
 * assigns them, so it has to run before any of them is read. Running it again replaces every field
 * with new objects built from a new texture.
 */
public class Assets {
    /**
     * Cut 16 by 18 at column 177 and flipped vertically. starSprite, starIcon, coinIcon,
     * pointsIcon and priceIcon are all set to this one object at the end of loadRegions, so a
     * further flip through any of them toggles it for the other four as well.
     */
    public static TextureRegion regionAt177_7;
    /**
     * The widest of the row-381 regions, 68 by 50 rather than 50 by 50, so it ends at 400 + 68 =
     * 468. It is stored as regionTable[33], while its left neighbour regionAt300_381 is entry 34,
     * so table order does not follow column order here.
     */
    public static TextureRegion regionAt400_381;
    /**
     * A 17-by-17 region that becomes regionTable[504], which connectedIcon is set from at the very
     * end of loadRegions. Its lower neighbour regionAt0_241 starts at 224 + 17 = 241. The same
     * grid continues at columns 17, 34 and 51 in entries 506 to 511.
     */
    public static TextureRegion regionAt0_224;
    /**
     * Cut 16 by 18 and flipped vertically; levelBadge is the only name set from it.
     */
    public static TextureRegion regionAt325_112;
    public static TextureRegion regionAt300_381;
    /**
     * Entry 505 of regionTable; unlike entry 504, no other name is set from it.
     */
    public static TextureRegion regionAt0_241;
    /**
     * The 23-by-23 region that sparkleSprite is set from.
     */
    public static TextureRegion regionAt0_166;
    /**
     * The only region near row 381 with a different top edge: it starts at 365 and is 83 tall, so
     * it spans rows 365 to 447, while the 50-tall ones span 381 to 430. regionTable[35] holds it.
     */
    public static TextureRegion regionAt350_365;
    /**
     * First of the 21-by-11 regions on rows 198 and 211. regionTable 10 to 13 hold the column-46
     * and column-67 pairs in the order 198, 211, 198, 211.
     */
    public static TextureRegion regionAt46_198;
    /**
     * 18 by 18 and flipped vertically; gemSprite, gemIcon, bonusIcon and priceIconSquare all point
     * to this one object.
     */
    public static TextureRegion regionAt19_281;
    public static TextureRegion regionAt46_211;
    /**
     * Four 17-by-43 frames at 0.06 seconds each in LOOP_PINGPONG mode, which plays indexes 0, 1,
     * 2, 3, 2, 1, so one cycle takes 6 × 0.06 = 0.36 seconds. At state time 0.25, 0.25 / 0.06
     * truncates to frame 4, which folds back to index 2, regionAt34_0.
     */
    public static Animation<TextureRegion> pingPongAnimation;
    public static TextureRegion regionAt67_198;
    /**
     * First frame of pingPongAnimation. The four frames sit at columns 0, 17, 34 and 51, each 17
     * wide, so together they fill columns 0 to 67 with no gap.
     */
    public static TextureRegion regionAt0_0;
    public static TextureRegion regionAt67_211;
    public static TextureRegion regionAt17_0;
    public static TextureRegion regionAt88_198;
    public static TextureRegion regionAt34_0;
    public static TextureRegion regionAt95_198;
    public static TextureRegion regionAt51_0;
    /**
     * The border fields come in two sets built from one small block. A FlipY, FlipX or FlipXY
     * suffix matches the flags passed to flip right after construction: (false, true), (true, false)
     * or (true, true).
     */
    public static TextureRegion borderCornerFlipY;
    /**
     * Sits directly below regionAt88_198, since 198 + 7 = 205. regionTable[18] holds it unflipped.
     */
    public static TextureRegion regionAt88_205;
    /**
     * The 11-by-7 region bodySelection points to. The six selection regions share row 109 as their
     * top edge and start at 27, 38, 49, 68, 81 and 93.
     */
    public static TextureRegion regionAt27_109;
    /**
     * Cut from the same rectangle as the other three corner fields but passed flip(false, false),
     * which toggles nothing, so it keeps the texture's own orientation. boxBottomLeft,
     * frameBottomLeft and panelBottomLeft are set from it.
     */
    public static TextureRegion borderCorner;
    public static TextureRegion regionAt102_198;
    public static TextureRegion regionAt38_109;
    /**
     * Mirrored horizontally only; boxBottomRight, frameBottomRight and panelBottomRight point to
     * it.
     */
    public static TextureRegion borderCornerFlipX;
    public static TextureRegion regionAt123_198;
    public static TextureRegion regionAt49_109;
    /**
     * Flipped on both axes; boxTopRight, frameTopRight and panelTopRight point to it, so the
     * top-right corner is the bottom-left one turned through both axes.
     */
    public static TextureRegion borderCornerFlipXY;
    /**
     * Left unflipped when cut and stored as regionTable[91]; its partner on row 187 is entry 92.
     * Entries 90 and 93 on either side of them hold the column-718 pair instead.
     */
    public static TextureRegion regionAt132_176;
    public static TextureRegion regionAt68_109;
    /**
     * A 1-by-7 strip at column 8, right beside the 8-wide corner, flipped vertically. boxTop,
     * frameTop and panelTop are set from it, and borderSide is the same rectangle left unflipped.
     */
    public static TextureRegion borderSideFlipY;
    public static TextureRegion regionAt132_187;
    public static TextureRegion regionAt81_109;
    /**
     * An 8-by-1 strip on row 197, unflipped; boxLeft, frameLeft and panelLeft are set from it, and
     * borderEdgeFlipX is the same rectangle mirrored horizontally.
     */
    public static TextureRegion borderEdge;
    public static TextureRegion regionAt120_187;
    public static TextureRegion regionAt93_109;
    public static TextureRegion borderSide;
    public static TextureRegion regionAt120_176;
    public static TextureRegion regionAt46_187;
    public static TextureRegion borderEdgeFlipX;
    public static TextureRegion regionAt109_187;
    public static TextureRegion regionAt46_176;
    public static TextureRegion borderInnerEdge;
    public static TextureRegion regionAt109_176;
    public static TextureRegion regionAt67_187;
    /**
     * The top four units of the side strip at column 8, rows 190 to 193. dividerTop points to it,
     * and dividerBottom and separator point to its vertically flipped twin.
     */
    public static TextureRegion borderShortSide;
    /**
     * Ten frames at 0.05 seconds each in NORMAL mode. The first nine are 100 by 100 on row 900 at
     * columns 0, 101, … 808, each starting one unit after the previous one ends; the tenth is a
     * 0-by-0 region. None of the ten is flipped. particleAnimation and sparkAnimation name this
     * same object.
     */
    public static Animation<TextureRegion> oneShotAnimation;
    public static TextureRegion regionAt67_176;
    public static TextureRegion borderShortSideFlipY;
    /**
     * The 15-by-15 region offerIcon is set from.
     */
    public static TextureRegion regionAt0_496;
    public static TextureRegion regionAt88_187;
    public static TextureRegion borderShortEdge;
    public static TextureRegion regionAt0_290;
    public static TextureRegion regionAt88_176;
    public static TextureRegion borderShortEdgeFlipXY;
    public static TextureRegion regionAt9_290;
    public static TextureRegion regionAt453_198;
    /**
     * A single unit of the side strip, at row 190 + 3 = 193; boxCenter and frameCenter point to
     * it.
     */
    public static TextureRegion borderPixel;
    /**
     * Top-left of the twelve 130-by-53 regions flipped on both axes. portrait0Idle, speaker1Idle
     * and bannerRegion are all set to it. The left column down to row 805 feeds the portrait0 and
     * portrait1 names, and the right column at 136 feeds portrait2 and portrait3.
     */
    public static TextureRegion regionAt1_535;
    public static TextureRegion regionAt453_211;
    public static TextureRegion borderInnerPixel;
    public static TextureRegion regionAt1_589;
    public static TextureRegion regionAt490_198;
    /**
     * First piece of the alternative border set, cut from the base rectangle moved 9 columns
     * right; highlightTopLeft and tabTopLeft point to it.
     */
    public static TextureRegion altBorderCornerFlipY;
    public static TextureRegion regionAt1_643;
    public static TextureRegion regionAt490_211;
    public static TextureRegion altBorderCorner;
    public static TextureRegion regionAt1_697;
    public static TextureRegion regionAt416_198;
    public static TextureRegion altBorderCornerFlipX;
    public static TextureRegion regionAt1_751;
    public static TextureRegion regionAt416_211;
    /**
     * The rest of what loadRegions assigns. The arrays are allocated here, at the sizes their
     * indexes need, because loadRegions only writes their elements.
     */
    public static Texture texture;
    /**
     * Also stored as regionTable[0] and named asteroid1, so all three names refer to one region
     * that has been flipped once.
     */
    public static TextureRegion regionAt0_43;
    public static TextureRegion regionAt43_43;
    public static TextureRegion regionAt88_43;
    public static TextureRegion regionAt133_43;
    public static TextureRegion regionAt184_43;
    public static TextureRegion regionAt300_0;
    public static TextureRegion regionAt352_0;
    public static TextureRegion regionAt398_0;
    public static TextureRegion regionAt443_0;
    /**
     * 75 by 83, starting at column 225, where the 16-wide star regions at 177, 193 and 209 end
     * (209 + 16 = 225). cometSprite is set from it.
     */
    public static TextureRegion regionAt225_0;
    /**
     * Has the same size as regionAt0_43, 43 by 44, and sits 257 rows lower. asteroidAlt1 is set
     * from it, just as asteroid1 is set from the row-43 one.
     */
    public static TextureRegion regionAt0_300;
    public static TextureRegion regionAt43_300;
    public static TextureRegion regionAt88_300;
    public static TextureRegion regionAt133_300;
    public static TextureRegion regionAt184_300;
    public static TextureRegion regionAt300_259;
    public static TextureRegion regionAt352_259;
    public static TextureRegion regionAt398_259;
    public static TextureRegion regionAt443_259;
    public static TextureRegion regionAt225_257;
    public static TextureRegion regionAt527_198;
    public static TextureRegion regionAt527_211;
    public static TextureRegion regionAt564_198;
    public static TextureRegion regionAt564_211;
    public static TextureRegion regionAt662_198;
    public static TextureRegion regionAt662_211;
    public static TextureRegion regionAt696_198;
    public static TextureRegion regionAt696_211;
    public static TextureRegion regionAt718_198;
    public static TextureRegion regionAt718_211;
    public static TextureRegion regionAt213_176;
    public static TextureRegion regionAt213_187;
    public static TextureRegion regionAt183_176;
    public static TextureRegion regionAt183_187;
    public static TextureRegion regionAt198_176;
    public static TextureRegion regionAt198_187;
    public static TextureRegion regionAt619_198;
    public static TextureRegion regionAt619_211;
    public static TextureRegion regionAt683_198;
    public static TextureRegion regionAt683_211;
    public static TextureRegion regionAt640_198;
    public static TextureRegion regionAt640_211;
    public static TextureRegion regionAt150_381;
    public static TextureRegion regionAt200_381;
    public static TextureRegion regionAt250_381;
    /**
     * rainbowStarSprite is the only name set from it. It sits directly under regionAt209_7, since
     * 7 + 18 = 25.
     */
    public static TextureRegion regionAt209_25;
    public static TextureRegion regionAt209_7;
    public static TextureRegion regionAt193_7;
    public static TextureRegion regionAt193_25;
    public static TextureRegion regionAt1_805;
    public static TextureRegion regionAt136_535;
    public static TextureRegion regionAt136_589;
    public static TextureRegion regionAt136_643;
    public static TextureRegion regionAt136_697;
    public static TextureRegion regionAt136_751;
    public static TextureRegion regionAt136_805;
    public static TextureRegion altBorderCornerFlipXY;
    public static TextureRegion altBorderSideFlipY;
    public static TextureRegion altBorderEdge;
    public static TextureRegion altBorderSide;
    public static TextureRegion altBorderEdgeFlipX;
    public static TextureRegion altBorderInnerEdge;
    public static TextureRegion altBorderShortSideFlipY;
    public static TextureRegion altBorderShortEdgeFlipXY;
    public static TextureRegion altBorderInnerPixel;
    public static TextureRegion regionAt40_283;
    /**
     * First of three 9-by-17 frames at columns 39, 48 and 57 that make up slowLoopAnimation.
     */
    public static TextureRegion regionAt39_349;
    public static TextureRegion regionAt48_349;
    public static TextureRegion regionAt57_349;
    /**
     * 22 by 13 and named shopItem0. The eight shop regions come from two sets: shopItem0, 2, 4 and
     * 6 from a set whose bottoms lie near row 494, and 1, 3, 5 and 7 from a set ending at row 522.
     */
    public static TextureRegion regionAt200_480;
    public static TextureRegion regionAt223_480;
    public static TextureRegion regionAt235_467;
    public static TextureRegion regionAt255_476;
    /**
     * The smallest shop region, 10 by 6; shopItem1 and statIconBase both point to it. Its bottom
     * edge is 516 + 6 = 522, the same as 508 + 14, 495 + 27 and 504 + 18 for the other three
     * regions of its set.
     */
    public static TextureRegion regionAt212_516;
    public static TextureRegion regionAt223_508;
    public static TextureRegion regionAt235_495;
    public static TextureRegion regionAt255_504;
    /**
     * Seven 9-by-5 regions on row 473 and ten on row 344, plus slot 8, which reuses the slot-5
     * object. wingSprites, bodySprites, bodyRegions and smokeRegions are this same array, so they
     * read the same slots.
     */
    public static TextureRegion[] frames9x5 = new TextureRegion[18];
    /**
     * Seven 9-wide regions: four 20 tall on row 5 at columns 0, 9, 18 and 27, and three on row 116
     * whose heights are 15, 20 and 15. regionTable 200 to 206 hold them in slot order.
     */
    public static TextureRegion[] frames9x20 = new TextureRegion[7];
    /**
     * Holds 34 regions. Slots 0 to 6, 10 to 16 and 20 to 39 are written; slots 7 to 9 and 17 to 19
     * are never assigned and stay null. cockpitSprites, engineSprites, engineRegions and
     * flameRegions name this array.
     */
    public static TextureRegion[] frames17x10 = new TextureRegion[40];
    /**
     * Each of the 37 slots is written with an 11-by-18 region. loopAnimations takes its frames
     * from here, and regionTable 400 to 406 hold seven of them.
     */
    public static TextureRegion[] frames11x18 = new TextureRegion[37];
    /**
     * Indexed by a Balance offset plus 0 to 6. For each of twelve offsets, firstFrames and
     * secondFrames get 19-wide regions 26 rows apart. staticFrames gets one row-349 region per
     * slot for each stepTable entry. With 84 slots, the highest offset that fits is 84 − 7 = 77.
     */
    public static TextureRegion[] firstFrames = new TextureRegion[84], secondFrames = new TextureRegion[84], staticFrames = new TextureRegion[84];
    /**
     * Only the seven slots starting at stepTable[9] are written; every other slot stays null.
     */
    public static TextureRegion[] thirdFrames = new TextureRegion[84], fourthFrames = new TextureRegion[84];
    /**
     * Twelve slots each, matching smallAnimations. smallFirstFrames is cut on row 441 and
     * smallSecondFrames on row 456, 15 rows lower, and both are flipped on both axes. itemSprites
     * names smallFirstFrames.
     */
    public static TextureRegion[] smallFirstFrames = new TextureRegion[12], smallSecondFrames = new TextureRegion[12];
    /**
     * Indexed lookup of regions. The written slots are 0 to 23, 30 to 35, 40, 56 to 93, 100 to
     * 106, 200 to 206, 300 to 306, 400 to 406 and 504 to 511; every other slot stays null. Most
     * entries are the same objects as named fields, so a flip through either changes both.
     */
    public static TextureRegion[] regionTable = new TextureRegion[512];
    /**
     * Built as a raw array and assigned to a generic array type, which compiles with an unchecked
     * warning. Each written slot is a LOOP animation over frames from firstFrames and
     * secondFrames. The stepTable[9] slots also use thirdFrames and fourthFrames.
     */
    public static Animation<TextureRegion>[] frameAnimations = new Animation[84];
    /**
     * Eight LOOP animations over frames11x18. Slots 0 to 4 and 7 have four frames at 0.1 seconds,
     * slot 5 has twelve frames at 0.05 seconds, and slot 6 has a single frame, so slot 6 shows the
     * same region at any state time.
     */
    public static Animation<TextureRegion>[] loopAnimations = new Animation[8];
    /**
     * One LOOP animation per index 0 to 11. Index 9 has four frames and the rest have two, all at
     * Balance.frameDuration. styleAnimations and itemAnimations are this array.
     */
    public static Animation<TextureRegion>[] smallAnimations = new Animation[12];
    /**
     * Three frames at 0.3 seconds in LOOP mode, a 0.9-second cycle. At state time 1.0, 1.0 / 0.3
     * truncates to 3, and 3 % 3 = 0, so the first frame, regionAt39_349, is shown again.
     */
    public static Animation<TextureRegion> slowLoopAnimation;
    /**
     * Each font loads its own file. The three text fonts use scales 0.25, 0.2 and 0.17 with a
     * negative y scale, matching the vertical flip given to most regions. Scale is kept in each
     * font's own data, so each size needs its own BitmapFont rather than one shared object.
     */
    public static BitmapFont largeFont, largeShadowFont, mediumFont, mediumShadowFont, smallFont, smallShadowFont;
    /**
     * Created from data/music.mp3 near the end of loadRegions; each run creates a new Music
     * object.
     */
    public static Music music;
    /**
     * Names that the readers use for the fields above. Each one is the same object as the field it
     * is set from at the end of loadRegions, so it is null until loadRegions has run.
     */
    public static TextureRegion[] regions, uiSprites, icons, hudRegions, sprites, asteroidRegions,
            wingSprites, bodySprites, bodyRegions, smokeRegions, cockpitSprites,
            engineSprites, engineRegions, flameRegions, wingIcons, itemSprites;
    /**
     * Four names for frameAnimations, two for loopAnimations and two for smallAnimations. Each
     * name is the same array object, so replacing a slot through one name changes it for all of
     * them.
     */
    public static Animation<TextureRegion>[] hullAnimations, rocketAnimations, wingAnimations, shipAnimations,
            thrusterAnimations, tankAnimations, styleAnimations, itemAnimations;
    /**
     * Both are set to oneShotAnimation.
     */
    public static Animation<TextureRegion> particleAnimation, sparkAnimation;
    /**
     * Six of these names are set to largeFont, four to largeShadowFont, and labelFont to
     * mediumFont. numberFontOverlay is the large text font, while numberFont is the large shadow
     * font. smallFont, smallShadowFont and mediumShadowFont get no other name here.
     */
    public static BitmapFont scoreFont, textFont, numberFontOverlay, levelFont, priceFont, font, scoreShadowFont,
            textShadowFont, numberFont, shadowFont, labelFont;
    /**
     * Single-region names. Several of them share one object: the five star names share
     * regionAt177_7, and the box, frame and panel names share each base border piece. The
     * highlight and tab names take their pieces from the alternative border set.
     */
    public static TextureRegion asteroid1, asteroid2, asteroid3, asteroid4, asteroid5, asteroid6, asteroid7, asteroid8,
            asteroid9, asteroidAlt1, asteroidAlt2, asteroidAlt3, asteroidAlt4, asteroidAlt5, asteroidAlt6,
            asteroidAlt7, asteroidAlt8, asteroidAlt9, cometSprite, cometAltSprite, sparkleSprite, offerIcon,
            portrait0Idle, speaker1Idle, bannerRegion, portrait0Talk1, portrait0TalkA,
            speaker1TalkA, portrait0Talk2, portrait0TalkB, speaker1TalkB, portrait1Idle, speaker2Idle,
            portrait1Talk1, portrait1TalkA, speaker2TalkA, portrait1Talk2, portrait1TalkB, speaker2TalkB,
            portrait2Idle, speaker3Idle, bannerAltRegion, portrait2Talk1, portrait2TalkA, speaker3TalkA,
            portrait2Talk2, portrait2TalkB, speaker3TalkB, portrait3Idle, speaker4Idle, portrait3Talk1,
            portrait3TalkA, speaker4TalkA, portrait3Talk2, portrait3TalkB, speaker4TalkB, starSprite,
            starIcon, coinIcon, pointsIcon, priceIcon, slowStarSprite, slotIconLeft, upgradeIcon,
            healStarSprite, slotIconMiddle, bonusIconA, specialStarSprite, slotIconRight, bonusIconB,
            rainbowStarSprite, levelBadge, gemSprite, gemIcon, bonusIcon, priceIconSquare, lockIcon,
            shopItem0, shopItem1, statIconBase, shopItem2, shopItem3, shopItem4, statIconTall, shopItem5,
            shopItem6, shopItem7, statIconWide, bodySelection, wingSelection, tallWingSelection,
            engineSelection, tallEngineSelection, tankSelection, boxTopLeft, frameTopLeft, panelTopLeft,
            highlightTopLeft, tabTopLeft, boxTopRight, frameTopRight, panelTopRight, highlightTopRight,
            tabTopRight, boxBottomLeft, frameBottomLeft, panelBottomLeft, highlightBottomLeft,
            boxBottomRight, frameBottomRight, panelBottomRight, highlightBottomRight, boxTop,
            frameTop, panelTop, highlightTop, tabTop, boxBottom, frameBottom, panelBottom, highlightBottom,
            boxLeft, frameLeft, panelLeft, highlightLeft, tabLeft, boxRight, frameRight,
            panelRight, highlightRight, tabRight, boxCenter, frameCenter, frameFill, panelFill, highlight,
            highlightCenter, highlightFill, tabCenter, dividerBottom, separator, dividerTop, dividerLeft,
            dividerRight, highlightDivider, connectedIcon, notConnectedIcon, searchingIcon, hotspotIcon;

    // Cuts every region, animation and font out of the game's assets.
    public static void loadRegions() {
        // Every region and animation below is built from this one texture object, so it has to be
        // assigned before the first region. Each run of this method builds a new one.
        texture = new Texture(Gdx.files.internal("data/rakettexture.png"));
        // Applied to texture once, before any region is cut, so every region built below shares the
        // setting.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // On row 43 each region starts where the previous one ends: 0 + 43 = 43, 43 + 45 = 88, 88
        // + 45 = 133, 133 + 51 = 184. Almost every region in this method is followed by
        // flip(false, true), and a new region added alongside needs the same call to match its neighbours.
        regionAt0_43 = new TextureRegion(texture, 0, 43, 43, 44); regionAt0_43.flip(false, true);
        regionAt43_43 = new TextureRegion(texture, 43, 43, 45, 49); regionAt43_43.flip(false, true);
        regionAt88_43 = new TextureRegion(texture, 88, 43, 45, 49); regionAt88_43.flip(false, true);
        regionAt133_43 = new TextureRegion(texture, 133, 43, 51, 50); regionAt133_43.flip(false, true);
        // The last region on row 43 ends at 184 + 41 = 225, the column where the 75-wide comet
        // regions begin.
        regionAt184_43 = new TextureRegion(texture, 184, 43, 41, 41); regionAt184_43.flip(false, true);
        // Row 0 continues the same way from column 300: 300 + 52 = 352, 352 + 46 = 398 and 398 +
        // 45 = 443. These four become asteroid6 to asteroid9, following the five row-43 regions
        // that become asteroid1 to asteroid5.
        regionAt300_0 = new TextureRegion(texture, 300, 0, 52, 47); regionAt300_0.flip(false, true);
        regionAt352_0 = new TextureRegion(texture, 352, 0, 46, 40); regionAt352_0.flip(false, true);
        regionAt398_0 = new TextureRegion(texture, 398, 0, 45, 44); regionAt398_0.flip(false, true);
        regionAt443_0 = new TextureRegion(texture, 443, 0, 50, 45); regionAt443_0.flip(false, true);

        // 46 + 21 = 67, so the two 21-wide columns touch. The rows are 198 and 211, which leaves
        // two empty rows between 198 + 11 = 209 and 211.
        regionAt46_198 = new TextureRegion(texture, 46, 198, 21, 11); regionAt46_198.flip(false, true);
        regionAt46_211 = new TextureRegion(texture, 46, 211, 21, 11); regionAt46_211.flip(false, true);
        regionAt67_198 = new TextureRegion(texture, 67, 198, 21, 11); regionAt67_198.flip(false, true);
        regionAt67_211 = new TextureRegion(texture, 67, 211, 21, 11); regionAt67_211.flip(false, true);
        // Two 21-by-21 squares at 102 and 123, touching since 102 + 21 = 123; they become
        // regionTable 14 and 15.
        regionAt102_198 = new TextureRegion(texture, 102, 198, 21, 21); regionAt102_198.flip(false, true);
        regionAt123_198 = new TextureRegion(texture, 123, 198, 21, 21); regionAt123_198.flip(false, true);
        // No call to flip follows these two 40-by-11 regions, unlike the ones around them.
        // regionTable 91 and 92 hold these same objects, so adding a call here also changes those
        // entries.
        regionAt132_176 = new TextureRegion(texture, 132, 176, 40, 11);
        // Row 187 starts where row 176 ends, 176 + 11 = 187, so the pair stacks without a gap.
        regionAt132_187 = new TextureRegion(texture, 132, 187, 40, 11);
        // These are built first and passed to flip in a separate batch below; the calls only need to
        // follow construction. 109 + 11 = 120 and 120 + 12 = 132, so together with the 40-wide
        // pair at 132 they fill rows 176 and 187 edge to edge.
        regionAt109_187 = new TextureRegion(texture, 109, 187, 11, 11);
        regionAt109_176 = new TextureRegion(texture, 109, 176, 11, 11);
        regionAt120_187 = new TextureRegion(texture, 120, 187, 12, 11);
        regionAt120_176 = new TextureRegion(texture, 120, 176, 12, 11);
        // The batch flips the four regions in the order they were built. Each region gets exactly
        // one toggle, so the order among them does not change the result.
        regionAt109_187.flip(false, true);
        regionAt109_176.flip(false, true);
        regionAt120_187.flip(false, true);
        regionAt120_176.flip(false, true);
        // The three 7-by-7 regions get no call to flip. They go into regionTable 16 to 18 as built.
        regionAt88_198 = new TextureRegion(texture, 88, 198, 7, 7);
        // Seven units right of regionAt88_198 (88 + 7 = 95), on the same row.
        regionAt95_198 = new TextureRegion(texture, 95, 198, 7, 7);
        regionAt88_205 = new TextureRegion(texture, 88, 205, 7, 7);
        regionAt0_496 = new TextureRegion(texture, 0, 496, 15, 15); regionAt0_496.flip(false, true);
        new TextureRegion(texture, 0, 450, 45, 45);
        // A 7-by-9 region; 0 + 7 = 7 leaves two columns before regionAt9_290 starts. lockIcon is
        // set from this one, and regionTable[40] from its 9-by-9 neighbour.
        regionAt0_290 = new TextureRegion(texture, 0, 290, 7, 9); regionAt0_290.flip(false, true);
        regionAt9_290 = new TextureRegion(texture, 9, 290, 9, 9); regionAt9_290.flip(false, true);

        // The region cometSprite is set from. Its lower twin regionAt225_257 has the same 75-by-83
        // size, 257 rows down.
        regionAt225_0 = new TextureRegion(texture, 225, 0, 75, 83); regionAt225_0.flip(false, true);

        // Same columns and sizes as row 43 (43, 45, 45, 51 and 41 wide), giving asteroidAlt1 to
        // asteroidAlt5 as twins of asteroid1 to asteroid5.
        regionAt0_300 = new TextureRegion(texture, 0, 300, 43, 44); regionAt0_300.flip(false, true);
        regionAt43_300 = new TextureRegion(texture, 43, 300, 45, 49); regionAt43_300.flip(false, true);
        regionAt88_300 = new TextureRegion(texture, 88, 300, 45, 49); regionAt88_300.flip(false, true);
        regionAt133_300 = new TextureRegion(texture, 133, 300, 51, 50); regionAt133_300.flip(false, true);
        regionAt184_300 = new TextureRegion(texture, 184, 300, 41, 41); regionAt184_300.flip(false, true);

        // Same columns and sizes as the row-0 group at 300, 352, 398 and 443; these become
        // asteroidAlt6 to asteroidAlt9.
        regionAt300_259 = new TextureRegion(texture, 300, 259, 52, 47); regionAt300_259.flip(false, true);
        regionAt352_259 = new TextureRegion(texture, 352, 259, 46, 40); regionAt352_259.flip(false, true);
        regionAt398_259 = new TextureRegion(texture, 398, 259, 45, 44); regionAt398_259.flip(false, true);
        regionAt443_259 = new TextureRegion(texture, 443, 259, 50, 45); regionAt443_259.flip(false, true);
        regionAt225_257 = new TextureRegion(texture, 225, 257, 75, 83); regionAt225_257.flip(false, true);

        // Six selection regions on row 109, built in an order other than left to right. 38 + 11 =
        // 49, 49 + 19 = 68, 68 + 13 = 81 and 81 + 11 = 92, then 93 follows after one spare column.
        regionAt27_109 = new TextureRegion(texture, 27, 109, 11, 7); regionAt27_109.flip(false, true);
        regionAt38_109 = new TextureRegion(texture, 38, 109, 11, 22); regionAt38_109.flip(false, true);
        regionAt81_109 = new TextureRegion(texture, 81, 109, 11, 17); regionAt81_109.flip(false, true);
        regionAt49_109 = new TextureRegion(texture, 49, 109, 19, 12); regionAt49_109.flip(false, true);
        regionAt93_109 = new TextureRegion(texture, 93, 109, 19, 12); regionAt93_109.flip(false, true);
        regionAt68_109 = new TextureRegion(texture, 68, 109, 13, 20); regionAt68_109.flip(false, true);

        // Row 176 runs from 46 to 228 with no gaps. Three 21-wide columns reach 109, widths 11 and
        // 12 reach 132, and the 40-wide pair reaches 172. regionTable 80 and 81 fill to 183, and
        // three 15-wide columns end at 228. Row 187 repeats the same layout.
        regionAt46_187 = new TextureRegion(texture, 46, 187, 21, 11); regionAt46_187.flip(false, true);
        regionAt46_176 = new TextureRegion(texture, 46, 176, 21, 11); regionAt46_176.flip(false, true);
        regionAt67_187 = new TextureRegion(texture, 67, 187, 21, 11); regionAt67_187.flip(false, true);
        regionAt67_176 = new TextureRegion(texture, 67, 176, 21, 11); regionAt67_176.flip(false, true);
        // regionTable 62 and 63 hold this pair with the row-187 region first; entries 76 to 79 do
        // the same for columns 46 and 67.
        regionAt88_187 = new TextureRegion(texture, 88, 187, 21, 11); regionAt88_187.flip(false, true);
        regionAt88_176 = new TextureRegion(texture, 88, 176, 21, 11); regionAt88_176.flip(false, true);

        // Pairs of 37-by-13 regions on rows 198 and 211, with the calls to flip after each pair.
        // Sorted, the columns 416, 453, 490, 527 and 564 are 37 apart, so they sit edge to edge
        // even though they are built in another order.
        regionAt453_198 = new TextureRegion(texture, 453, 198, 37, 13);
        regionAt453_211 = new TextureRegion(texture, 453, 211, 37, 13);
        regionAt453_198.flip(false, true);
        regionAt453_211.flip(false, true);
        regionAt490_198 = new TextureRegion(texture, 490, 198, 37, 13);
        regionAt490_211 = new TextureRegion(texture, 490, 211, 37, 13);
        regionAt490_198.flip(false, true);
        regionAt490_211.flip(false, true);
        regionAt416_198 = new TextureRegion(texture, 416, 198, 37, 13);
        regionAt416_211 = new TextureRegion(texture, 416, 211, 37, 13);
        regionAt416_198.flip(false, true);
        regionAt416_211.flip(false, true);
        regionAt527_198 = new TextureRegion(texture, 527, 198, 37, 13);
        regionAt527_211 = new TextureRegion(texture, 527, 211, 37, 13);
        regionAt527_198.flip(false, true);
        regionAt527_211.flip(false, true);
        regionAt564_198 = new TextureRegion(texture, 564, 198, 37, 13);
        regionAt564_211 = new TextureRegion(texture, 564, 211, 37, 13);
        regionAt564_198.flip(false, true);
        regionAt564_211.flip(false, true);
        // The 21-by-13 pairs sit at 619, 640, 662, 696 and 718, with a 13-wide pair at 683. 619 +
        // 21 = 640, and 640 + 21 = 661 leaves one spare column before 662. Then 662 + 21 = 683,
        // 683 + 13 = 696 and 696 + 21 = 717.
        regionAt662_198 = new TextureRegion(texture, 662, 198, 21, 13);
        regionAt662_211 = new TextureRegion(texture, 662, 211, 21, 13);
        regionAt662_198.flip(false, true);
        regionAt662_211.flip(false, true);
        regionAt696_198 = new TextureRegion(texture, 696, 198, 21, 13);
        regionAt696_211 = new TextureRegion(texture, 696, 211, 21, 13);
        regionAt696_198.flip(false, true);
        regionAt696_211.flip(false, true);
        regionAt718_198 = new TextureRegion(texture, 718, 198, 21, 13);
        regionAt718_211 = new TextureRegion(texture, 718, 211, 21, 13);
        regionAt718_198.flip(false, true);
        regionAt718_211.flip(false, true);

        // 15-by-11 pairs at 183, 198 and 213 on rows 176 and 187, stored as regionTable 84 to 87
        // and 68 to 69. Each pair is built, then flipped.
        regionAt213_176 = new TextureRegion(texture, 213, 176, 15, 11);
        regionAt213_187 = new TextureRegion(texture, 213, 187, 15, 11);
        regionAt213_176.flip(false, true);
        regionAt213_187.flip(false, true);
        regionAt183_176 = new TextureRegion(texture, 183, 176, 15, 11);
        regionAt183_187 = new TextureRegion(texture, 183, 187, 15, 11);
        regionAt183_176.flip(false, true);
        regionAt183_187.flip(false, true);
        regionAt198_176 = new TextureRegion(texture, 198, 176, 15, 11);
        regionAt198_187 = new TextureRegion(texture, 198, 187, 15, 11);
        regionAt198_176.flip(false, true);
        regionAt198_187.flip(false, true);
        // regionTable 70 and 71 hold this pair, and 72 and 73 hold the column-640 pair built
        // below.
        regionAt619_198 = new TextureRegion(texture, 619, 198, 21, 13);
        regionAt619_211 = new TextureRegion(texture, 619, 211, 21, 13);
        regionAt619_198.flip(false, true);
        regionAt619_211.flip(false, true);
        // The only 13-wide pair on these rows, stored as regionTable 82 and 83.
        regionAt683_198 = new TextureRegion(texture, 683, 198, 13, 13);
        regionAt683_211 = new TextureRegion(texture, 683, 211, 13, 13);
        regionAt683_198.flip(false, true);
        regionAt683_211.flip(false, true);
        regionAt640_198 = new TextureRegion(texture, 640, 198, 21, 13);
        regionAt640_211 = new TextureRegion(texture, 640, 211, 21, 13);
        regionAt640_198.flip(false, true);
        regionAt640_211.flip(false, true);

        // Row 381 in 50-unit steps. regionTable 7, 8 and 9 cover 0 to 150, and these three
        // continue at 150, 200 and 250 up to regionAt300_381. regionTable 30 to 32 hold them.
        regionAt150_381 = new TextureRegion(texture, 150, 381, 50, 50); regionAt150_381.flip(false, true);
        regionAt200_381 = new TextureRegion(texture, 200, 381, 50, 50); regionAt200_381.flip(false, true);
        regionAt250_381 = new TextureRegion(texture, 250, 381, 50, 50); regionAt250_381.flip(false, true);
        regionAt400_381 = new TextureRegion(texture, 400, 381, 68, 50); regionAt400_381.flip(false, true);
        regionAt300_381 = new TextureRegion(texture, 300, 381, 50, 50); regionAt300_381.flip(false, true);
        regionAt350_365 = new TextureRegion(texture, 350, 365, 50, 83); regionAt350_365.flip(false, true);

        // Each of these eight is cut and flipped on its own line and belongs to no array. Each is
        // later assigned to one or more of the names at the end of the method.
        regionAt0_166 = new TextureRegion(texture, 0, 166, 23, 23); regionAt0_166.flip(false, true);
        regionAt325_112 = new TextureRegion(texture, 325, 112, 16, 18); regionAt325_112.flip(false, true);
        regionAt209_25 = new TextureRegion(texture, 209, 25, 16, 18); regionAt209_25.flip(false, true);
        regionAt19_281 = new TextureRegion(texture, 19, 281, 18, 18); regionAt19_281.flip(false, true);
        regionAt209_7 = new TextureRegion(texture, 209, 7, 16, 18); regionAt209_7.flip(false, true);
        // Three 16-by-18 regions on row 7 at 177, 193 and 209, each starting where the last one
        // ends. Two more on row 25 at 193 and 209 sit directly under them, since 7 + 18 = 25.
        regionAt177_7 = new TextureRegion(texture, 177, 7, 16, 18); regionAt177_7.flip(false, true);
        regionAt193_7 = new TextureRegion(texture, 193, 7, 16, 18); regionAt193_7.flip(false, true);
        regionAt193_25 = new TextureRegion(texture, 193, 25, 16, 18); regionAt193_25.flip(false, true);

        regionAt0_0 = new TextureRegion(texture, 0, 0, 17, 43); regionAt0_0.flip(false, true);
        regionAt17_0 = new TextureRegion(texture, 17, 0, 17, 43); regionAt17_0.flip(false, true);
        regionAt34_0 = new TextureRegion(texture, 34, 0, 17, 43); regionAt34_0.flip(false, true);
        regionAt51_0 = new TextureRegion(texture, 51, 0, 17, 43); regionAt51_0.flip(false, true);

        // Unlike almost everything else here, these twelve regions get flip(true, true). Rows step by
        // 54 (535, 589, … 805), one more than the height of 53. The two columns are 1 and 136, and
        // 1 + 130 = 131 leaves 5 units between them.
        regionAt1_535 = new TextureRegion(texture, 1, 535, 130, 53); regionAt1_535.flip(true, true);
        regionAt1_589 = new TextureRegion(texture, 1, 589, 130, 53); regionAt1_589.flip(true, true);
        regionAt1_643 = new TextureRegion(texture, 1, 643, 130, 53); regionAt1_643.flip(true, true);
        regionAt1_697 = new TextureRegion(texture, 1, 697, 130, 53); regionAt1_697.flip(true, true);
        regionAt1_751 = new TextureRegion(texture, 1, 751, 130, 53); regionAt1_751.flip(true, true);
        regionAt1_805 = new TextureRegion(texture, 1, 805, 130, 53); regionAt1_805.flip(true, true);
        // The right column starts at 136. Its six regions feed the portrait2 and portrait3 names
        // in the same Idle, Talk1, Talk2 order in which the left column feeds portrait0 and
        // portrait1.
        regionAt136_535 = new TextureRegion(texture, 136, 535, 130, 53); regionAt136_535.flip(true, true);
        regionAt136_589 = new TextureRegion(texture, 136, 589, 130, 53); regionAt136_589.flip(true, true);
        regionAt136_643 = new TextureRegion(texture, 136, 643, 130, 53); regionAt136_643.flip(true, true);
        regionAt136_697 = new TextureRegion(texture, 136, 697, 130, 53); regionAt136_697.flip(true, true);
        regionAt136_751 = new TextureRegion(texture, 136, 751, 130, 53); regionAt136_751.flip(true, true);
        regionAt136_805 = new TextureRegion(texture, 136, 805, 130, 53); regionAt136_805.flip(true, true);

        // Corner, edge and pixel pieces in two styles, each in several flips
        borderCornerFlipY = new TextureRegion(texture, 0, 190, 8, 7); borderCornerFlipY.flip(false, true);
        // Same rectangle as the line above. The four corner variants differ only in what is passed
        // to flip, and this one is passed (false, false).
        borderCorner = new TextureRegion(texture, 0, 190, 8, 7); borderCorner.flip(false, false);
        borderCornerFlipX = new TextureRegion(texture, 0, 190, 8, 7); borderCornerFlipX.flip(true, false);
        borderCornerFlipXY = new TextureRegion(texture, 0, 190, 8, 7); borderCornerFlipXY.flip(true, true);
        // A 1-by-7 strip at column 0 + 8 = 8, flipped vertically just like borderCornerFlipY, the
        // corner that boxTopLeft uses.
        borderSideFlipY = new TextureRegion(texture, 8, 190, 1, 7); borderSideFlipY.flip(false, true);
        // Edge pieces sit on row 197, directly under the 7-tall corner (190 + 7 = 197). This piece
        // and every other one without a Flip suffix gets no call to flip.
        borderEdge = new TextureRegion(texture, 0, 197, 8, 1);
        // Same rectangle as borderSideFlipY but unflipped. boxBottom, frameBottom and panelBottom
        // are set from it, alongside the unflipped borderCorner used for the bottom-left names.
        borderSide = new TextureRegion(texture, 8, 190, 1, 7);
        borderEdgeFlipX = new TextureRegion(texture, 0, 197, 8, 1); borderEdgeFlipX.flip(true, false);
        // Starts at column 6, inside the 8-wide corner, and runs to column 13 on row 195, so it
        // crosses the side strip at column 8. No other name is set from it.
        borderInnerEdge = new TextureRegion(texture, 6, 195, 8, 1);
        borderShortSide = new TextureRegion(texture, 8, 190, 1, 4);
        // The vertically flipped twin of borderShortSide; dividerBottom and separator are set from
        // it.
        borderShortSideFlipY = new TextureRegion(texture, 8, 190, 1, 4); borderShortSideFlipY.flip(false, true);
        // The left half of the 8-wide edge strip, 4 by 1. dividerLeft uses this one, and
        // dividerRight uses the copy flipped on both axes.
        borderShortEdge = new TextureRegion(texture, 0, 197, 4, 1);
        borderShortEdgeFlipXY = new TextureRegion(texture, 0, 197, 4, 1); borderShortEdgeFlipXY.flip(true, true);
        // Row 193 is also the last row covered by the 1-by-4 short side strips.
        borderPixel = new TextureRegion(texture, 8, 193, 1, 1);
        // The first unit of borderInnerEdge, 1 by 1 at (6, 195); frameFill and panelFill are set
        // from it.
        borderInnerPixel = new TextureRegion(texture, 6, 195, 1, 1);

        // Each alternative rectangle is the base one moved 9 columns right: corner 0 → 9, side
        // strip 8 → 17, inner pieces 6 → 15. Sizes and flip flags stay the same.
        altBorderCornerFlipY = new TextureRegion(texture, 9, 190, 8, 7); altBorderCornerFlipY.flip(false, true);
        altBorderCorner = new TextureRegion(texture, 9, 190, 8, 7); altBorderCorner.flip(false, false);
        altBorderCornerFlipX = new TextureRegion(texture, 9, 190, 8, 7); altBorderCornerFlipX.flip(true, false);
        altBorderCornerFlipXY = new TextureRegion(texture, 9, 190, 8, 7); altBorderCornerFlipXY.flip(true, true);
        // highlightTop and tabTop use this strip; highlightBottom uses the unflipped copy,
        // altBorderSide.
        altBorderSideFlipY = new TextureRegion(texture, 17, 190, 1, 7); altBorderSideFlipY.flip(false, true);
        altBorderEdge = new TextureRegion(texture, 9, 197, 8, 1);
        altBorderSide = new TextureRegion(texture, 17, 190, 1, 7);
        altBorderEdgeFlipX = new TextureRegion(texture, 9, 197, 8, 1); altBorderEdgeFlipX.flip(true, false);
        // Runs from 15 to 22 on row 195; no other name is set from it.
        altBorderInnerEdge = new TextureRegion(texture, 15, 195, 8, 1);
        new TextureRegion(texture, 17, 190, 1, 4);
        // highlightDivider is set from this vertically flipped short strip.
        altBorderShortSideFlipY = new TextureRegion(texture, 17, 190, 1, 4); altBorderShortSideFlipY.flip(false, true);
        new TextureRegion(texture, 9, 197, 4, 1);
        altBorderShortEdgeFlipXY = new TextureRegion(texture, 9, 197, 4, 1); altBorderShortEdgeFlipXY.flip(true, true);
        new TextureRegion(texture, 17, 193, 1, 1);
        // One unit at (15, 195); highlight, highlightCenter, highlightFill and tabCenter all share
        // it.
        altBorderInnerPixel = new TextureRegion(texture, 15, 195, 1, 1);

        // These two 17-by-17 squares stack at 224 and 224 + 17 = 241 and become regionTable 504
        // and 505.
        regionAt0_224 = new TextureRegion(texture, 0, 224, 17, 17); regionAt0_224.flip(false, true);
        regionAt0_241 = new TextureRegion(texture, 0, 241, 17, 17); regionAt0_241.flip(false, true);

        pingPongAnimation = new Animation<>(0.06f, regionAt0_0, regionAt17_0, regionAt34_0, regionAt51_0);
        // The play mode has to be set after construction, because the constructor leaves it at
        // NORMAL, which holds the last frame instead of cycling. Each setPlayMode call below has
        // the same reason.
        pingPongAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // Row 473 from column 726 in steps of 20 (9 wide, 11 spare). Index 3 takes column 766 and
        // index 2 takes 786; index 5 takes 806 and index 4 takes 826, so slot order differs from
        // column order. The same swaps appear in the firstFrames blocks.
        frames9x5[0] = new TextureRegion(texture, 726, 473, 9, 5);
        frames9x5[0].flip(false, true);
        frames9x5[1] = new TextureRegion(texture, 746, 473, 9, 5);
        frames9x5[1].flip(false, true);
        frames9x5[3] = new TextureRegion(texture, 766, 473, 9, 5);
        frames9x5[3].flip(false, true);
        frames9x5[2] = new TextureRegion(texture, 786, 473, 9, 5);
        frames9x5[2].flip(false, true);
        frames9x5[5] = new TextureRegion(texture, 806, 473, 9, 5);
        frames9x5[5].flip(false, true);
        frames9x5[4] = new TextureRegion(texture, 826, 473, 9, 5);
        frames9x5[4].flip(false, true);
        frames9x5[6] = new TextureRegion(texture, 846, 473, 9, 5);
        frames9x5[6].flip(false, true);
        // Slots 7 to 17 come from row 344 at columns 646 to 986, still 20 apart, in no column
        // order. For example, slot 14 is at 706 and slot 15 at 666.
        frames9x5[7] = new TextureRegion(texture, 866, 344, 9, 5);
        frames9x5[7].flip(false, true);
        // Assigned, not cut: the object in slot 5 has already been flipped once above, so no flip
        // follows. Adding one here would toggle slot 5 back as well.
        frames9x5[8] = frames9x5[5];
        frames9x5[9] = new TextureRegion(texture, 966, 344, 9, 5);
        frames9x5[9].flip(false, true);
        frames9x5[10] = new TextureRegion(texture, 906, 344, 9, 5);
        frames9x5[10].flip(false, true);
        frames9x5[11] = new TextureRegion(texture, 926, 344, 9, 5);
        frames9x5[11].flip(false, true);
        frames9x5[12] = new TextureRegion(texture, 946, 344, 9, 5);
        frames9x5[12].flip(false, true);
        frames9x5[13] = new TextureRegion(texture, 986, 344, 9, 5);
        frames9x5[13].flip(false, true);
        frames9x5[14] = new TextureRegion(texture, 706, 344, 9, 5);
        frames9x5[14].flip(false, true);
        frames9x5[15] = new TextureRegion(texture, 666, 344, 9, 5);
        frames9x5[15].flip(false, true);
        frames9x5[16] = new TextureRegion(texture, 686, 344, 9, 5);
        frames9x5[16].flip(false, true);
        frames9x5[17] = new TextureRegion(texture, 646, 344, 9, 5);
        frames9x5[17].flip(false, true);

        // Columns 0, 9, 18 and 27 on row 5 are 9 apart, so the four 20-tall frames end at 36,
        // where frames11x18[4] begins on row 0.
        frames9x20[0] = new TextureRegion(texture, 0, 5, 9, 20);
        frames9x20[0].flip(false, true);
        frames9x20[1] = new TextureRegion(texture, 9, 5, 9, 20);
        frames9x20[1].flip(false, true);
        frames9x20[2] = new TextureRegion(texture, 18, 5, 9, 20);
        frames9x20[2].flip(false, true);
        frames9x20[3] = new TextureRegion(texture, 27, 5, 9, 20);
        frames9x20[3].flip(false, true);
        // The row-116 frames alternate heights 15, 20, 15, so slots 4 and 6 are five units shorter
        // than the others.
        frames9x20[4] = new TextureRegion(texture, 0, 116, 9, 15);
        frames9x20[4].flip(false, true);
        frames9x20[5] = new TextureRegion(texture, 9, 116, 9, 20);
        frames9x20[5].flip(false, true);
        frames9x20[6] = new TextureRegion(texture, 18, 116, 9, 15);
        frames9x20[6].flip(false, true);

        // Column 698 stacks 10-tall frames every 11 rows from 490: 490, 501, 512, 523, 534, 545,
        // 556. Slots 2 and 3 are swapped against that order: row 523 goes to slot 2 and row 512 to
        // slot 3.
        frames17x10[0] = new TextureRegion(texture, 698, 490, 17, 10);
        frames17x10[0].flip(false, true);
        frames17x10[1] = new TextureRegion(texture, 698, 501, 17, 10);
        frames17x10[1].flip(false, true);
        frames17x10[3] = new TextureRegion(texture, 698, 512, 17, 10);
        frames17x10[3].flip(false, true);
        frames17x10[2] = new TextureRegion(texture, 698, 523, 17, 10);
        frames17x10[2].flip(false, true);
        frames17x10[4] = new TextureRegion(texture, 698, 534, 17, 10);
        frames17x10[4].flip(false, true);
        frames17x10[5] = new TextureRegion(texture, 698, 545, 17, 10);
        frames17x10[5].flip(false, true);
        frames17x10[6] = new TextureRegion(texture, 698, 556, 17, 10);
        frames17x10[6].flip(false, true);

        // Column 680 repeats the same rows for slots 10 to 16, with the same swap between slots 12
        // and 13. 680 + 17 = 697 leaves one spare column before 698.
        frames17x10[10] = new TextureRegion(texture, 680, 490, 17, 10);
        frames17x10[10].flip(false, true);
        frames17x10[11] = new TextureRegion(texture, 680, 501, 17, 10);
        frames17x10[11].flip(false, true);
        frames17x10[13] = new TextureRegion(texture, 680, 512, 17, 10);
        frames17x10[13].flip(false, true);
        frames17x10[12] = new TextureRegion(texture, 680, 523, 17, 10);
        frames17x10[12].flip(false, true);
        frames17x10[14] = new TextureRegion(texture, 680, 534, 17, 10);
        frames17x10[14].flip(false, true);
        frames17x10[15] = new TextureRegion(texture, 680, 545, 17, 10);
        frames17x10[15].flip(false, true);
        frames17x10[16] = new TextureRegion(texture, 680, 556, 17, 10);
        frames17x10[16].flip(false, true);

        // Slots 20 to 29 continue column 698 downward from 556 + 11 = 567, and slots 30 to 39 do
        // the same at column 680, with no swaps. Slot 20 + k sits at row 567 + 11k, so slot 29 is
        // at 567 + 99 = 666.
        frames17x10[20] = new TextureRegion(texture, 698, 567, 17, 10);
        frames17x10[20].flip(false, true);
        frames17x10[21] = new TextureRegion(texture, 698, 578, 17, 10);
        frames17x10[21].flip(false, true);
        frames17x10[22] = new TextureRegion(texture, 698, 589, 17, 10);
        frames17x10[22].flip(false, true);
        frames17x10[23] = new TextureRegion(texture, 698, 600, 17, 10);
        frames17x10[23].flip(false, true);
        frames17x10[24] = new TextureRegion(texture, 698, 611, 17, 10);
        frames17x10[24].flip(false, true);
        frames17x10[25] = new TextureRegion(texture, 698, 622, 17, 10);
        frames17x10[25].flip(false, true);
        frames17x10[26] = new TextureRegion(texture, 698, 633, 17, 10);
        frames17x10[26].flip(false, true);
        frames17x10[27] = new TextureRegion(texture, 698, 644, 17, 10);
        frames17x10[27].flip(false, true);
        frames17x10[28] = new TextureRegion(texture, 698, 655, 17, 10);
        frames17x10[28].flip(false, true);
        frames17x10[29] = new TextureRegion(texture, 698, 666, 17, 10);
        frames17x10[29].flip(false, true);
        frames17x10[30] = new TextureRegion(texture, 680, 567, 17, 10);
        frames17x10[30].flip(false, true);
        frames17x10[31] = new TextureRegion(texture, 680, 578, 17, 10);
        frames17x10[31].flip(false, true);
        frames17x10[32] = new TextureRegion(texture, 680, 589, 17, 10);
        frames17x10[32].flip(false, true);
        frames17x10[33] = new TextureRegion(texture, 680, 600, 17, 10);
        frames17x10[33].flip(false, true);
        frames17x10[34] = new TextureRegion(texture, 680, 611, 17, 10);
        frames17x10[34].flip(false, true);
        frames17x10[35] = new TextureRegion(texture, 680, 622, 17, 10);
        frames17x10[35].flip(false, true);
        frames17x10[36] = new TextureRegion(texture, 680, 633, 17, 10);
        frames17x10[36].flip(false, true);
        frames17x10[37] = new TextureRegion(texture, 680, 644, 17, 10);
        frames17x10[37].flip(false, true);
        frames17x10[38] = new TextureRegion(texture, 680, 655, 17, 10);
        frames17x10[38].flip(false, true);
        frames17x10[39] = new TextureRegion(texture, 680, 666, 17, 10);
        frames17x10[39].flip(false, true);

        // Row 0 in steps of 11: slots 0 to 3 at 80 to 113, slots 4 to 7 at 36 to 69, and slots 8
        // to 11 at 124 to 157. In column order the groups therefore run 4–7, 0–3, 8–11, covering
        // 36 to 168 without gaps.
        frames11x18[0] = new TextureRegion(texture, 80, 0, 11, 18); frames11x18[0].flip(false, true);
        frames11x18[1] = new TextureRegion(texture, 91, 0, 11, 18); frames11x18[1].flip(false, true);
        frames11x18[2] = new TextureRegion(texture, 102, 0, 11, 18); frames11x18[2].flip(false, true);
        frames11x18[3] = new TextureRegion(texture, 113, 0, 11, 18); frames11x18[3].flip(false, true);

        frames11x18[4] = new TextureRegion(texture, 36, 0, 11, 18); frames11x18[4].flip(false, true);
        frames11x18[5] = new TextureRegion(texture, 47, 0, 11, 18); frames11x18[5].flip(false, true);
        frames11x18[6] = new TextureRegion(texture, 58, 0, 11, 18); frames11x18[6].flip(false, true);
        frames11x18[7] = new TextureRegion(texture, 69, 0, 11, 18); frames11x18[7].flip(false, true);

        frames11x18[8] = new TextureRegion(texture, 124, 0, 11, 18); frames11x18[8].flip(false, true);
        frames11x18[9] = new TextureRegion(texture, 135, 0, 11, 18); frames11x18[9].flip(false, true);
        frames11x18[10] = new TextureRegion(texture, 146, 0, 11, 18); frames11x18[10].flip(false, true);
        frames11x18[11] = new TextureRegion(texture, 157, 0, 11, 18); frames11x18[11].flip(false, true);

        // Slots 12 to 15 lie on row 18, directly under row 0's 18-tall frames, at columns 69 to
        // 102.
        frames11x18[12] = new TextureRegion(texture, 69, 18, 11, 18); frames11x18[12].flip(false, true);
        frames11x18[13] = new TextureRegion(texture, 80, 18, 11, 18); frames11x18[13].flip(false, true);
        frames11x18[14] = new TextureRegion(texture, 91, 18, 11, 18); frames11x18[14].flip(false, true);
        frames11x18[15] = new TextureRegion(texture, 102, 18, 11, 18); frames11x18[15].flip(false, true);

        // From here on, slot n sits at column 11 × (n − 16) on row 146, so slot 28 is at 132 and
        // slot 36 at 220.
        frames11x18[16] = new TextureRegion(texture, 0, 146, 11, 18); frames11x18[16].flip(false, true);
        frames11x18[17] = new TextureRegion(texture, 11, 146, 11, 18); frames11x18[17].flip(false, true);
        frames11x18[18] = new TextureRegion(texture, 22, 146, 11, 18); frames11x18[18].flip(false, true);
        frames11x18[19] = new TextureRegion(texture, 33, 146, 11, 18); frames11x18[19].flip(false, true);

        frames11x18[20] = new TextureRegion(texture, 44, 146, 11, 18); frames11x18[20].flip(false, true);
        frames11x18[21] = new TextureRegion(texture, 55, 146, 11, 18); frames11x18[21].flip(false, true);
        frames11x18[22] = new TextureRegion(texture, 66, 146, 11, 18); frames11x18[22].flip(false, true);
        frames11x18[23] = new TextureRegion(texture, 77, 146, 11, 18); frames11x18[23].flip(false, true);
        frames11x18[24] = new TextureRegion(texture, 88, 146, 11, 18); frames11x18[24].flip(false, true);
        frames11x18[25] = new TextureRegion(texture, 99, 146, 11, 18); frames11x18[25].flip(false, true);
        frames11x18[26] = new TextureRegion(texture, 110, 146, 11, 18); frames11x18[26].flip(false, true);
        frames11x18[27] = new TextureRegion(texture, 121, 146, 11, 18); frames11x18[27].flip(false, true);
        frames11x18[28] = new TextureRegion(texture, 132, 146, 11, 18); frames11x18[28].flip(false, true);
        frames11x18[29] = new TextureRegion(texture, 143, 146, 11, 18); frames11x18[29].flip(false, true);
        frames11x18[30] = new TextureRegion(texture, 154, 146, 11, 18); frames11x18[30].flip(false, true);
        frames11x18[31] = new TextureRegion(texture, 165, 146, 11, 18); frames11x18[31].flip(false, true);
        frames11x18[32] = new TextureRegion(texture, 176, 146, 11, 18); frames11x18[32].flip(false, true);
        frames11x18[33] = new TextureRegion(texture, 187, 146, 11, 18); frames11x18[33].flip(false, true);
        frames11x18[34] = new TextureRegion(texture, 198, 146, 11, 18); frames11x18[34].flip(false, true);
        frames11x18[35] = new TextureRegion(texture, 209, 146, 11, 18); frames11x18[35].flip(false, true);
        frames11x18[36] = new TextureRegion(texture, 220, 146, 11, 18); frames11x18[36].flip(false, true);

        regionAt40_283 = new TextureRegion(texture, 40, 283, 16, 16); regionAt40_283.flip(false, true);

        // Built before slot 0; the order does not matter because no two loopAnimations share
        // frames. Four frames at 0.1 seconds give a 0.4-second cycle.
        loopAnimations[1] = new Animation<>(0.1f, frames11x18[4], frames11x18[5], frames11x18[6], frames11x18[7]);
        loopAnimations[1].setPlayMode(Animation.PlayMode.LOOP);

        loopAnimations[0] = new Animation<>(0.1f, frames11x18[0], frames11x18[1], frames11x18[2], frames11x18[3]);
        loopAnimations[0].setPlayMode(Animation.PlayMode.LOOP);

        loopAnimations[2] = new Animation<>(0.1f, frames11x18[8], frames11x18[9], frames11x18[10], frames11x18[11]);
        loopAnimations[2].setPlayMode(Animation.PlayMode.LOOP);

        loopAnimations[3] = new Animation<>(0.1f, frames11x18[12], frames11x18[13], frames11x18[14], frames11x18[15]);
        loopAnimations[3].setPlayMode(Animation.PlayMode.LOOP);

        loopAnimations[4] = new Animation<>(0.1f, frames11x18[16], frames11x18[17], frames11x18[18], frames11x18[19]);
        loopAnimations[4].setPlayMode(Animation.PlayMode.LOOP);

        // Twelve frames at 0.05 seconds make a 0.6-second cycle. At state time 0.33, 0.33 / 0.05 =
        // 6.6 truncates to 6, which gives frames11x18[26].
        loopAnimations[5] = new Animation<>(0.05f, frames11x18[20], frames11x18[21], frames11x18[22], frames11x18[23], frames11x18[24], frames11x18[25], frames11x18[26], frames11x18[27], frames11x18[28], frames11x18[29], frames11x18[30], frames11x18[31]);
        loopAnimations[5].setPlayMode(Animation.PlayMode.LOOP);

        // A single frame: any state time maps to index 0, so the play mode has no visible effect.
        loopAnimations[6] = new Animation<>(0.1f, frames11x18[32]);
        loopAnimations[6].setPlayMode(Animation.PlayMode.LOOP);

        // Uses the last four slots, 33 to 36; slot 32 belongs to slot 6 above.
        loopAnimations[7] = new Animation<>(0.1f, frames11x18[33], frames11x18[34], frames11x18[35], frames11x18[36]);
        loopAnimations[7].setPlayMode(Animation.PlayMode.LOOP);

        // The first frame block: for each k, the first frame is on row 478 and the second 26 rows
        // down on 504. The blocks at columns 716 to 836 step down 52 rows each: zeroValue at 478,
        // stepSeven at 530, stepFourteen at 582 and stepTwentyOne at 634. Entries 4 to 7 of
        // stepTable follow at 686, 738, 790 and 842.
        firstFrames[Balance.zeroValue + 0] = new TextureRegion(texture, 716, 478, 19, 20); firstFrames[Balance.zeroValue + 0].flip(false, true);
        secondFrames[Balance.zeroValue + 0] = new TextureRegion(texture, 716, 504, 19, 20); secondFrames[Balance.zeroValue + 0].flip(false, true);
        firstFrames[Balance.zeroValue + 1] = new TextureRegion(texture, 736, 478, 19, 20); firstFrames[Balance.zeroValue + 1].flip(false, true);
        secondFrames[Balance.zeroValue + 1] = new TextureRegion(texture, 736, 504, 19, 20); secondFrames[Balance.zeroValue + 1].flip(false, true);
        firstFrames[Balance.zeroValue + 3] = new TextureRegion(texture, 756, 478, 19, 20); firstFrames[Balance.zeroValue + 3].flip(false, true);
        secondFrames[Balance.zeroValue + 3] = new TextureRegion(texture, 756, 504, 19, 20); secondFrames[Balance.zeroValue + 3].flip(false, true);
        firstFrames[Balance.zeroValue + 2] = new TextureRegion(texture, 776, 478, 19, 20); firstFrames[Balance.zeroValue + 2].flip(false, true);
        secondFrames[Balance.zeroValue + 2] = new TextureRegion(texture, 776, 504, 19, 20); secondFrames[Balance.zeroValue + 2].flip(false, true);
        firstFrames[Balance.zeroValue + 5] = new TextureRegion(texture, 796, 478, 19, 20); firstFrames[Balance.zeroValue + 5].flip(false, true);
        secondFrames[Balance.zeroValue + 5] = new TextureRegion(texture, 796, 504, 19, 20); secondFrames[Balance.zeroValue + 5].flip(false, true);
        // Slots +4 and +6 are 14 tall rather than 20, here and in every later block.
        firstFrames[Balance.zeroValue + 4] = new TextureRegion(texture, 816, 478, 19, 14); firstFrames[Balance.zeroValue + 4].flip(false, true);
        secondFrames[Balance.zeroValue + 4] = new TextureRegion(texture, 816, 504, 19, 14); secondFrames[Balance.zeroValue + 4].flip(false, true);
        firstFrames[Balance.zeroValue + 6] = new TextureRegion(texture, 836, 478, 19, 14); firstFrames[Balance.zeroValue + 6].flip(false, true);
        secondFrames[Balance.zeroValue + 6] = new TextureRegion(texture, 836, 504, 19, 14); secondFrames[Balance.zeroValue + 6].flip(false, true);

        // Two-frame LOOP with Balance.frameDuration per frame, so each cycle lasts twice
        // Balance.frameDuration. These are built only after both frame arrays for the block are filled;
        // built earlier, they would capture whatever the slots held at that moment.
        frameAnimations[Balance.zeroValue + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 0], secondFrames[Balance.zeroValue + 0]);
        // LOOP wraps the index: at state time 2.5 × Balance.frameDuration, the value truncates to
        // 2, and 2 modulo 2 gives 0, the first frame again.
        frameAnimations[Balance.zeroValue + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 1], secondFrames[Balance.zeroValue + 1]);
        frameAnimations[Balance.zeroValue + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 2], secondFrames[Balance.zeroValue + 2]);
        frameAnimations[Balance.zeroValue + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 3], secondFrames[Balance.zeroValue + 3]);
        frameAnimations[Balance.zeroValue + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 4], secondFrames[Balance.zeroValue + 4]);
        frameAnimations[Balance.zeroValue + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 5], secondFrames[Balance.zeroValue + 5]);
        frameAnimations[Balance.zeroValue + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.zeroValue + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.zeroValue + 6], secondFrames[Balance.zeroValue + 6]);
        frameAnimations[Balance.zeroValue + 6].setPlayMode(Animation.PlayMode.LOOP);

        // Each block writes slots offset + 0 to offset + 6, so the offsets used across blocks have
        // to differ by at least 7. If two overlapped, the later block would replace slots in the
        // arrays while the animations already built would keep the earlier regions.
        firstFrames[Balance.stepSeven + 0] = new TextureRegion(texture, 716, 530, 19, 20); firstFrames[Balance.stepSeven + 0].flip(false, true);
        secondFrames[Balance.stepSeven + 0] = new TextureRegion(texture, 716, 556, 19, 20); secondFrames[Balance.stepSeven + 0].flip(false, true);
        firstFrames[Balance.stepSeven + 1] = new TextureRegion(texture, 736, 530, 19, 20); firstFrames[Balance.stepSeven + 1].flip(false, true);
        secondFrames[Balance.stepSeven + 1] = new TextureRegion(texture, 736, 556, 19, 20); secondFrames[Balance.stepSeven + 1].flip(false, true);
        firstFrames[Balance.stepSeven + 3] = new TextureRegion(texture, 756, 530, 19, 20); firstFrames[Balance.stepSeven + 3].flip(false, true);
        secondFrames[Balance.stepSeven + 3] = new TextureRegion(texture, 756, 556, 19, 20); secondFrames[Balance.stepSeven + 3].flip(false, true);
        firstFrames[Balance.stepSeven + 2] = new TextureRegion(texture, 776, 530, 19, 20); firstFrames[Balance.stepSeven + 2].flip(false, true);
        secondFrames[Balance.stepSeven + 2] = new TextureRegion(texture, 776, 556, 19, 20); secondFrames[Balance.stepSeven + 2].flip(false, true);
        firstFrames[Balance.stepSeven + 5] = new TextureRegion(texture, 796, 530, 19, 20); firstFrames[Balance.stepSeven + 5].flip(false, true);
        secondFrames[Balance.stepSeven + 5] = new TextureRegion(texture, 796, 556, 19, 20); secondFrames[Balance.stepSeven + 5].flip(false, true);
        firstFrames[Balance.stepSeven + 4] = new TextureRegion(texture, 816, 530, 19, 14); firstFrames[Balance.stepSeven + 4].flip(false, true);
        secondFrames[Balance.stepSeven + 4] = new TextureRegion(texture, 816, 556, 19, 14); secondFrames[Balance.stepSeven + 4].flip(false, true);
        firstFrames[Balance.stepSeven + 6] = new TextureRegion(texture, 836, 530, 19, 14); firstFrames[Balance.stepSeven + 6].flip(false, true);
        secondFrames[Balance.stepSeven + 6] = new TextureRegion(texture, 836, 556, 19, 14); secondFrames[Balance.stepSeven + 6].flip(false, true);

        frameAnimations[Balance.stepSeven + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 0], secondFrames[Balance.stepSeven + 0]);
        frameAnimations[Balance.stepSeven + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 1], secondFrames[Balance.stepSeven + 1]);
        frameAnimations[Balance.stepSeven + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 2], secondFrames[Balance.stepSeven + 2]);
        frameAnimations[Balance.stepSeven + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 3], secondFrames[Balance.stepSeven + 3]);
        frameAnimations[Balance.stepSeven + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 4], secondFrames[Balance.stepSeven + 4]);
        frameAnimations[Balance.stepSeven + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 5], secondFrames[Balance.stepSeven + 5]);
        frameAnimations[Balance.stepSeven + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepSeven + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepSeven + 6], secondFrames[Balance.stepSeven + 6]);
        frameAnimations[Balance.stepSeven + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepFourteen + 0] = new TextureRegion(texture, 716, 582, 19, 20); firstFrames[Balance.stepFourteen + 0].flip(false, true);
        secondFrames[Balance.stepFourteen + 0] = new TextureRegion(texture, 716, 608, 19, 20); secondFrames[Balance.stepFourteen + 0].flip(false, true);
        firstFrames[Balance.stepFourteen + 1] = new TextureRegion(texture, 736, 582, 19, 20); firstFrames[Balance.stepFourteen + 1].flip(false, true);
        secondFrames[Balance.stepFourteen + 1] = new TextureRegion(texture, 736, 608, 19, 20); secondFrames[Balance.stepFourteen + 1].flip(false, true);
        firstFrames[Balance.stepFourteen + 3] = new TextureRegion(texture, 756, 582, 19, 20); firstFrames[Balance.stepFourteen + 3].flip(false, true);
        secondFrames[Balance.stepFourteen + 3] = new TextureRegion(texture, 756, 608, 19, 20); secondFrames[Balance.stepFourteen + 3].flip(false, true);
        firstFrames[Balance.stepFourteen + 2] = new TextureRegion(texture, 776, 582, 19, 20); firstFrames[Balance.stepFourteen + 2].flip(false, true);
        secondFrames[Balance.stepFourteen + 2] = new TextureRegion(texture, 776, 608, 19, 20); secondFrames[Balance.stepFourteen + 2].flip(false, true);
        firstFrames[Balance.stepFourteen + 5] = new TextureRegion(texture, 796, 582, 19, 20); firstFrames[Balance.stepFourteen + 5].flip(false, true);
        secondFrames[Balance.stepFourteen + 5] = new TextureRegion(texture, 796, 608, 19, 20); secondFrames[Balance.stepFourteen + 5].flip(false, true);
        firstFrames[Balance.stepFourteen + 4] = new TextureRegion(texture, 816, 582, 19, 14); firstFrames[Balance.stepFourteen + 4].flip(false, true);
        secondFrames[Balance.stepFourteen + 4] = new TextureRegion(texture, 816, 608, 19, 14); secondFrames[Balance.stepFourteen + 4].flip(false, true);
        firstFrames[Balance.stepFourteen + 6] = new TextureRegion(texture, 836, 582, 19, 14); firstFrames[Balance.stepFourteen + 6].flip(false, true);
        secondFrames[Balance.stepFourteen + 6] = new TextureRegion(texture, 836, 608, 19, 14); secondFrames[Balance.stepFourteen + 6].flip(false, true);

        frameAnimations[Balance.stepFourteen + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 0], secondFrames[Balance.stepFourteen + 0]);
        frameAnimations[Balance.stepFourteen + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 1], secondFrames[Balance.stepFourteen + 1]);
        frameAnimations[Balance.stepFourteen + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 2], secondFrames[Balance.stepFourteen + 2]);
        frameAnimations[Balance.stepFourteen + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 3], secondFrames[Balance.stepFourteen + 3]);
        frameAnimations[Balance.stepFourteen + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 4], secondFrames[Balance.stepFourteen + 4]);
        frameAnimations[Balance.stepFourteen + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 5], secondFrames[Balance.stepFourteen + 5]);
        frameAnimations[Balance.stepFourteen + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepFourteen + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepFourteen + 6], secondFrames[Balance.stepFourteen + 6]);
        frameAnimations[Balance.stepFourteen + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTwentyOne + 0] = new TextureRegion(texture, 716, 634, 19, 20); firstFrames[Balance.stepTwentyOne + 0].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 0] = new TextureRegion(texture, 716, 660, 19, 20); secondFrames[Balance.stepTwentyOne + 0].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 1] = new TextureRegion(texture, 736, 634, 19, 20); firstFrames[Balance.stepTwentyOne + 1].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 1] = new TextureRegion(texture, 736, 660, 19, 20); secondFrames[Balance.stepTwentyOne + 1].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 3] = new TextureRegion(texture, 756, 634, 19, 20); firstFrames[Balance.stepTwentyOne + 3].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 3] = new TextureRegion(texture, 756, 660, 19, 20); secondFrames[Balance.stepTwentyOne + 3].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 2] = new TextureRegion(texture, 776, 634, 19, 20); firstFrames[Balance.stepTwentyOne + 2].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 2] = new TextureRegion(texture, 776, 660, 19, 20); secondFrames[Balance.stepTwentyOne + 2].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 5] = new TextureRegion(texture, 796, 634, 19, 20); firstFrames[Balance.stepTwentyOne + 5].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 5] = new TextureRegion(texture, 796, 660, 19, 20); secondFrames[Balance.stepTwentyOne + 5].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 4] = new TextureRegion(texture, 816, 634, 19, 14); firstFrames[Balance.stepTwentyOne + 4].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 4] = new TextureRegion(texture, 816, 660, 19, 14); secondFrames[Balance.stepTwentyOne + 4].flip(false, true);
        firstFrames[Balance.stepTwentyOne + 6] = new TextureRegion(texture, 836, 634, 19, 14); firstFrames[Balance.stepTwentyOne + 6].flip(false, true);
        secondFrames[Balance.stepTwentyOne + 6] = new TextureRegion(texture, 836, 660, 19, 14); secondFrames[Balance.stepTwentyOne + 6].flip(false, true);

        frameAnimations[Balance.stepTwentyOne + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 0], secondFrames[Balance.stepTwentyOne + 0]);
        frameAnimations[Balance.stepTwentyOne + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 1], secondFrames[Balance.stepTwentyOne + 1]);
        frameAnimations[Balance.stepTwentyOne + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 2], secondFrames[Balance.stepTwentyOne + 2]);
        frameAnimations[Balance.stepTwentyOne + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 3], secondFrames[Balance.stepTwentyOne + 3]);
        frameAnimations[Balance.stepTwentyOne + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 4], secondFrames[Balance.stepTwentyOne + 4]);
        frameAnimations[Balance.stepTwentyOne + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 5], secondFrames[Balance.stepTwentyOne + 5]);
        frameAnimations[Balance.stepTwentyOne + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTwentyOne + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTwentyOne + 6], secondFrames[Balance.stepTwentyOne + 6]);
        frameAnimations[Balance.stepTwentyOne + 6].setPlayMode(Animation.PlayMode.LOOP);

        // From here the offsets are read from stepTable by index rather than from named Balance
        // fields; entries 4 to 11 are used directly in these blocks.
        firstFrames[Balance.stepTable[4] + 0] = new TextureRegion(texture, 716, 686, 19, 20); firstFrames[Balance.stepTable[4] + 0].flip(false, true);
        secondFrames[Balance.stepTable[4] + 0] = new TextureRegion(texture, 716, 712, 19, 20); secondFrames[Balance.stepTable[4] + 0].flip(false, true);
        firstFrames[Balance.stepTable[4] + 1] = new TextureRegion(texture, 736, 686, 19, 20); firstFrames[Balance.stepTable[4] + 1].flip(false, true);
        secondFrames[Balance.stepTable[4] + 1] = new TextureRegion(texture, 736, 712, 19, 20); secondFrames[Balance.stepTable[4] + 1].flip(false, true);
        firstFrames[Balance.stepTable[4] + 3] = new TextureRegion(texture, 756, 686, 19, 20); firstFrames[Balance.stepTable[4] + 3].flip(false, true);
        secondFrames[Balance.stepTable[4] + 3] = new TextureRegion(texture, 756, 712, 19, 20); secondFrames[Balance.stepTable[4] + 3].flip(false, true);
        firstFrames[Balance.stepTable[4] + 2] = new TextureRegion(texture, 776, 686, 19, 20); firstFrames[Balance.stepTable[4] + 2].flip(false, true);
        secondFrames[Balance.stepTable[4] + 2] = new TextureRegion(texture, 776, 712, 19, 20); secondFrames[Balance.stepTable[4] + 2].flip(false, true);
        firstFrames[Balance.stepTable[4] + 5] = new TextureRegion(texture, 796, 686, 19, 20); firstFrames[Balance.stepTable[4] + 5].flip(false, true);
        secondFrames[Balance.stepTable[4] + 5] = new TextureRegion(texture, 796, 712, 19, 20); secondFrames[Balance.stepTable[4] + 5].flip(false, true);
        firstFrames[Balance.stepTable[4] + 4] = new TextureRegion(texture, 816, 686, 19, 14); firstFrames[Balance.stepTable[4] + 4].flip(false, true);
        secondFrames[Balance.stepTable[4] + 4] = new TextureRegion(texture, 816, 712, 19, 14); secondFrames[Balance.stepTable[4] + 4].flip(false, true);
        firstFrames[Balance.stepTable[4] + 6] = new TextureRegion(texture, 836, 686, 19, 14); firstFrames[Balance.stepTable[4] + 6].flip(false, true);
        secondFrames[Balance.stepTable[4] + 6] = new TextureRegion(texture, 836, 712, 19, 14); secondFrames[Balance.stepTable[4] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[4] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 0], secondFrames[Balance.stepTable[4] + 0]);
        frameAnimations[Balance.stepTable[4] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 1], secondFrames[Balance.stepTable[4] + 1]);
        frameAnimations[Balance.stepTable[4] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 2], secondFrames[Balance.stepTable[4] + 2]);
        frameAnimations[Balance.stepTable[4] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 3], secondFrames[Balance.stepTable[4] + 3]);
        frameAnimations[Balance.stepTable[4] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 4], secondFrames[Balance.stepTable[4] + 4]);
        frameAnimations[Balance.stepTable[4] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 5], secondFrames[Balance.stepTable[4] + 5]);
        frameAnimations[Balance.stepTable[4] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[4] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[4] + 6], secondFrames[Balance.stepTable[4] + 6]);
        frameAnimations[Balance.stepTable[4] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[5] + 0] = new TextureRegion(texture, 716, 738, 19, 20); firstFrames[Balance.stepTable[5] + 0].flip(false, true);
        secondFrames[Balance.stepTable[5] + 0] = new TextureRegion(texture, 716, 764, 19, 20); secondFrames[Balance.stepTable[5] + 0].flip(false, true);
        firstFrames[Balance.stepTable[5] + 1] = new TextureRegion(texture, 736, 738, 19, 20); firstFrames[Balance.stepTable[5] + 1].flip(false, true);
        secondFrames[Balance.stepTable[5] + 1] = new TextureRegion(texture, 736, 764, 19, 20); secondFrames[Balance.stepTable[5] + 1].flip(false, true);
        firstFrames[Balance.stepTable[5] + 3] = new TextureRegion(texture, 756, 738, 19, 20); firstFrames[Balance.stepTable[5] + 3].flip(false, true);
        secondFrames[Balance.stepTable[5] + 3] = new TextureRegion(texture, 756, 764, 19, 20); secondFrames[Balance.stepTable[5] + 3].flip(false, true);
        firstFrames[Balance.stepTable[5] + 2] = new TextureRegion(texture, 776, 738, 19, 20); firstFrames[Balance.stepTable[5] + 2].flip(false, true);
        secondFrames[Balance.stepTable[5] + 2] = new TextureRegion(texture, 776, 764, 19, 20); secondFrames[Balance.stepTable[5] + 2].flip(false, true);
        firstFrames[Balance.stepTable[5] + 5] = new TextureRegion(texture, 796, 738, 19, 20); firstFrames[Balance.stepTable[5] + 5].flip(false, true);
        secondFrames[Balance.stepTable[5] + 5] = new TextureRegion(texture, 796, 764, 19, 20); secondFrames[Balance.stepTable[5] + 5].flip(false, true);
        firstFrames[Balance.stepTable[5] + 4] = new TextureRegion(texture, 816, 738, 19, 14); firstFrames[Balance.stepTable[5] + 4].flip(false, true);
        secondFrames[Balance.stepTable[5] + 4] = new TextureRegion(texture, 816, 764, 19, 14); secondFrames[Balance.stepTable[5] + 4].flip(false, true);
        firstFrames[Balance.stepTable[5] + 6] = new TextureRegion(texture, 836, 738, 19, 14); firstFrames[Balance.stepTable[5] + 6].flip(false, true);
        secondFrames[Balance.stepTable[5] + 6] = new TextureRegion(texture, 836, 764, 19, 14); secondFrames[Balance.stepTable[5] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[5] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 0], secondFrames[Balance.stepTable[5] + 0]);
        frameAnimations[Balance.stepTable[5] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 1], secondFrames[Balance.stepTable[5] + 1]);
        frameAnimations[Balance.stepTable[5] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 2], secondFrames[Balance.stepTable[5] + 2]);
        frameAnimations[Balance.stepTable[5] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 3], secondFrames[Balance.stepTable[5] + 3]);
        frameAnimations[Balance.stepTable[5] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 4], secondFrames[Balance.stepTable[5] + 4]);
        frameAnimations[Balance.stepTable[5] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 5], secondFrames[Balance.stepTable[5] + 5]);
        frameAnimations[Balance.stepTable[5] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[5] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[5] + 6], secondFrames[Balance.stepTable[5] + 6]);
        frameAnimations[Balance.stepTable[5] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[6] + 0] = new TextureRegion(texture, 716, 790, 19, 20); firstFrames[Balance.stepTable[6] + 0].flip(false, true);
        secondFrames[Balance.stepTable[6] + 0] = new TextureRegion(texture, 716, 816, 19, 20); secondFrames[Balance.stepTable[6] + 0].flip(false, true);
        firstFrames[Balance.stepTable[6] + 1] = new TextureRegion(texture, 736, 790, 19, 20); firstFrames[Balance.stepTable[6] + 1].flip(false, true);
        secondFrames[Balance.stepTable[6] + 1] = new TextureRegion(texture, 736, 816, 19, 20); secondFrames[Balance.stepTable[6] + 1].flip(false, true);
        firstFrames[Balance.stepTable[6] + 3] = new TextureRegion(texture, 756, 790, 19, 20); firstFrames[Balance.stepTable[6] + 3].flip(false, true);
        secondFrames[Balance.stepTable[6] + 3] = new TextureRegion(texture, 756, 816, 19, 20); secondFrames[Balance.stepTable[6] + 3].flip(false, true);
        firstFrames[Balance.stepTable[6] + 2] = new TextureRegion(texture, 776, 790, 19, 20); firstFrames[Balance.stepTable[6] + 2].flip(false, true);
        secondFrames[Balance.stepTable[6] + 2] = new TextureRegion(texture, 776, 816, 19, 20); secondFrames[Balance.stepTable[6] + 2].flip(false, true);
        firstFrames[Balance.stepTable[6] + 5] = new TextureRegion(texture, 796, 790, 19, 20); firstFrames[Balance.stepTable[6] + 5].flip(false, true);
        secondFrames[Balance.stepTable[6] + 5] = new TextureRegion(texture, 796, 816, 19, 20); secondFrames[Balance.stepTable[6] + 5].flip(false, true);
        firstFrames[Balance.stepTable[6] + 4] = new TextureRegion(texture, 816, 790, 19, 14); firstFrames[Balance.stepTable[6] + 4].flip(false, true);
        secondFrames[Balance.stepTable[6] + 4] = new TextureRegion(texture, 816, 816, 19, 14); secondFrames[Balance.stepTable[6] + 4].flip(false, true);
        firstFrames[Balance.stepTable[6] + 6] = new TextureRegion(texture, 836, 790, 19, 14); firstFrames[Balance.stepTable[6] + 6].flip(false, true);
        secondFrames[Balance.stepTable[6] + 6] = new TextureRegion(texture, 836, 816, 19, 14); secondFrames[Balance.stepTable[6] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[6] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 0], secondFrames[Balance.stepTable[6] + 0]);
        frameAnimations[Balance.stepTable[6] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 1], secondFrames[Balance.stepTable[6] + 1]);
        frameAnimations[Balance.stepTable[6] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 2], secondFrames[Balance.stepTable[6] + 2]);
        frameAnimations[Balance.stepTable[6] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 3], secondFrames[Balance.stepTable[6] + 3]);
        frameAnimations[Balance.stepTable[6] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 4], secondFrames[Balance.stepTable[6] + 4]);
        frameAnimations[Balance.stepTable[6] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 5], secondFrames[Balance.stepTable[6] + 5]);
        frameAnimations[Balance.stepTable[6] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[6] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[6] + 6], secondFrames[Balance.stepTable[6] + 6]);
        frameAnimations[Balance.stepTable[6] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[7] + 0] = new TextureRegion(texture, 716, 842, 19, 20); firstFrames[Balance.stepTable[7] + 0].flip(false, true);
        secondFrames[Balance.stepTable[7] + 0] = new TextureRegion(texture, 716, 868, 19, 20); secondFrames[Balance.stepTable[7] + 0].flip(false, true);
        firstFrames[Balance.stepTable[7] + 1] = new TextureRegion(texture, 736, 842, 19, 20); firstFrames[Balance.stepTable[7] + 1].flip(false, true);
        secondFrames[Balance.stepTable[7] + 1] = new TextureRegion(texture, 736, 868, 19, 20); secondFrames[Balance.stepTable[7] + 1].flip(false, true);
        firstFrames[Balance.stepTable[7] + 3] = new TextureRegion(texture, 756, 842, 19, 20); firstFrames[Balance.stepTable[7] + 3].flip(false, true);
        secondFrames[Balance.stepTable[7] + 3] = new TextureRegion(texture, 756, 868, 19, 20); secondFrames[Balance.stepTable[7] + 3].flip(false, true);
        firstFrames[Balance.stepTable[7] + 2] = new TextureRegion(texture, 776, 842, 19, 20); firstFrames[Balance.stepTable[7] + 2].flip(false, true);
        secondFrames[Balance.stepTable[7] + 2] = new TextureRegion(texture, 776, 868, 19, 20); secondFrames[Balance.stepTable[7] + 2].flip(false, true);
        firstFrames[Balance.stepTable[7] + 5] = new TextureRegion(texture, 796, 842, 19, 20); firstFrames[Balance.stepTable[7] + 5].flip(false, true);
        secondFrames[Balance.stepTable[7] + 5] = new TextureRegion(texture, 796, 868, 19, 20); secondFrames[Balance.stepTable[7] + 5].flip(false, true);
        firstFrames[Balance.stepTable[7] + 4] = new TextureRegion(texture, 816, 842, 19, 14); firstFrames[Balance.stepTable[7] + 4].flip(false, true);
        secondFrames[Balance.stepTable[7] + 4] = new TextureRegion(texture, 816, 868, 19, 14); secondFrames[Balance.stepTable[7] + 4].flip(false, true);
        firstFrames[Balance.stepTable[7] + 6] = new TextureRegion(texture, 836, 842, 19, 14); firstFrames[Balance.stepTable[7] + 6].flip(false, true);
        secondFrames[Balance.stepTable[7] + 6] = new TextureRegion(texture, 836, 868, 19, 14); secondFrames[Balance.stepTable[7] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[7] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 0], secondFrames[Balance.stepTable[7] + 0]);
        frameAnimations[Balance.stepTable[7] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 1], secondFrames[Balance.stepTable[7] + 1]);
        frameAnimations[Balance.stepTable[7] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 2], secondFrames[Balance.stepTable[7] + 2]);
        frameAnimations[Balance.stepTable[7] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 3], secondFrames[Balance.stepTable[7] + 3]);
        frameAnimations[Balance.stepTable[7] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 4], secondFrames[Balance.stepTable[7] + 4]);
        frameAnimations[Balance.stepTable[7] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 5], secondFrames[Balance.stepTable[7] + 5]);
        frameAnimations[Balance.stepTable[7] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[7] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[7] + 6], secondFrames[Balance.stepTable[7] + 6]);
        frameAnimations[Balance.stepTable[7] + 6].setPlayMode(Animation.PlayMode.LOOP);

        // The blocks for stepTable entries 8 to 11 move to columns 860 to 980, still 20 apart.
        // Their rows are not in index order: entry 8 uses 478, entry 10 uses 530, entry 9 uses 582
        // to 660 and entry 11 uses 686.
        firstFrames[Balance.stepTable[8] + 0] = new TextureRegion(texture, 860, 478, 19, 20); firstFrames[Balance.stepTable[8] + 0].flip(false, true);
        secondFrames[Balance.stepTable[8] + 0] = new TextureRegion(texture, 860, 504, 19, 20); secondFrames[Balance.stepTable[8] + 0].flip(false, true);
        firstFrames[Balance.stepTable[8] + 1] = new TextureRegion(texture, 880, 478, 19, 20); firstFrames[Balance.stepTable[8] + 1].flip(false, true);
        secondFrames[Balance.stepTable[8] + 1] = new TextureRegion(texture, 880, 504, 19, 20); secondFrames[Balance.stepTable[8] + 1].flip(false, true);
        firstFrames[Balance.stepTable[8] + 3] = new TextureRegion(texture, 900, 478, 19, 20); firstFrames[Balance.stepTable[8] + 3].flip(false, true);
        secondFrames[Balance.stepTable[8] + 3] = new TextureRegion(texture, 900, 504, 19, 20); secondFrames[Balance.stepTable[8] + 3].flip(false, true);
        firstFrames[Balance.stepTable[8] + 2] = new TextureRegion(texture, 920, 478, 19, 20); firstFrames[Balance.stepTable[8] + 2].flip(false, true);
        secondFrames[Balance.stepTable[8] + 2] = new TextureRegion(texture, 920, 504, 19, 20); secondFrames[Balance.stepTable[8] + 2].flip(false, true);
        firstFrames[Balance.stepTable[8] + 5] = new TextureRegion(texture, 940, 478, 19, 20); firstFrames[Balance.stepTable[8] + 5].flip(false, true);
        secondFrames[Balance.stepTable[8] + 5] = new TextureRegion(texture, 940, 504, 19, 20); secondFrames[Balance.stepTable[8] + 5].flip(false, true);
        firstFrames[Balance.stepTable[8] + 4] = new TextureRegion(texture, 960, 478, 19, 14); firstFrames[Balance.stepTable[8] + 4].flip(false, true);
        secondFrames[Balance.stepTable[8] + 4] = new TextureRegion(texture, 960, 504, 19, 14); secondFrames[Balance.stepTable[8] + 4].flip(false, true);
        firstFrames[Balance.stepTable[8] + 6] = new TextureRegion(texture, 980, 478, 19, 14); firstFrames[Balance.stepTable[8] + 6].flip(false, true);
        secondFrames[Balance.stepTable[8] + 6] = new TextureRegion(texture, 980, 504, 19, 14); secondFrames[Balance.stepTable[8] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[8] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 0], secondFrames[Balance.stepTable[8] + 0]);
        frameAnimations[Balance.stepTable[8] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 1], secondFrames[Balance.stepTable[8] + 1]);
        frameAnimations[Balance.stepTable[8] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 2], secondFrames[Balance.stepTable[8] + 2]);
        frameAnimations[Balance.stepTable[8] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 3], secondFrames[Balance.stepTable[8] + 3]);
        frameAnimations[Balance.stepTable[8] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 4], secondFrames[Balance.stepTable[8] + 4]);
        frameAnimations[Balance.stepTable[8] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 5], secondFrames[Balance.stepTable[8] + 5]);
        frameAnimations[Balance.stepTable[8] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[8] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[8] + 6], secondFrames[Balance.stepTable[8] + 6]);
        frameAnimations[Balance.stepTable[8] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[9] + 0] = new TextureRegion(texture, 860, 582, 19, 20); firstFrames[Balance.stepTable[9] + 0].flip(false, true);
        secondFrames[Balance.stepTable[9] + 0] = new TextureRegion(texture, 860, 608, 19, 20); secondFrames[Balance.stepTable[9] + 0].flip(false, true);
        firstFrames[Balance.stepTable[9] + 1] = new TextureRegion(texture, 880, 582, 19, 20); firstFrames[Balance.stepTable[9] + 1].flip(false, true);
        secondFrames[Balance.stepTable[9] + 1] = new TextureRegion(texture, 880, 608, 19, 20); secondFrames[Balance.stepTable[9] + 1].flip(false, true);
        firstFrames[Balance.stepTable[9] + 3] = new TextureRegion(texture, 900, 582, 19, 20); firstFrames[Balance.stepTable[9] + 3].flip(false, true);
        secondFrames[Balance.stepTable[9] + 3] = new TextureRegion(texture, 900, 608, 19, 20); secondFrames[Balance.stepTable[9] + 3].flip(false, true);
        firstFrames[Balance.stepTable[9] + 2] = new TextureRegion(texture, 920, 582, 19, 20); firstFrames[Balance.stepTable[9] + 2].flip(false, true);
        secondFrames[Balance.stepTable[9] + 2] = new TextureRegion(texture, 920, 608, 19, 20); secondFrames[Balance.stepTable[9] + 2].flip(false, true);
        firstFrames[Balance.stepTable[9] + 5] = new TextureRegion(texture, 940, 582, 19, 20); firstFrames[Balance.stepTable[9] + 5].flip(false, true);
        secondFrames[Balance.stepTable[9] + 5] = new TextureRegion(texture, 940, 608, 19, 20); secondFrames[Balance.stepTable[9] + 5].flip(false, true);
        firstFrames[Balance.stepTable[9] + 4] = new TextureRegion(texture, 960, 582, 19, 14); firstFrames[Balance.stepTable[9] + 4].flip(false, true);
        secondFrames[Balance.stepTable[9] + 4] = new TextureRegion(texture, 960, 608, 19, 14); secondFrames[Balance.stepTable[9] + 4].flip(false, true);
        firstFrames[Balance.stepTable[9] + 6] = new TextureRegion(texture, 980, 582, 19, 14); firstFrames[Balance.stepTable[9] + 6].flip(false, true);
        secondFrames[Balance.stepTable[9] + 6] = new TextureRegion(texture, 980, 608, 19, 14); secondFrames[Balance.stepTable[9] + 6].flip(false, true);

        // Only this block fills thirdFrames and fourthFrames. It continues the column downward at
        // rows 634 and 660, 26 below the 608 used by secondFrames.
        thirdFrames[Balance.stepTable[9] + 0] = new TextureRegion(texture, 860, 634, 19, 20); thirdFrames[Balance.stepTable[9] + 0].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 0] = new TextureRegion(texture, 860, 660, 19, 20); fourthFrames[Balance.stepTable[9] + 0].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 1] = new TextureRegion(texture, 880, 634, 19, 20); thirdFrames[Balance.stepTable[9] + 1].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 1] = new TextureRegion(texture, 880, 660, 19, 20); fourthFrames[Balance.stepTable[9] + 1].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 3] = new TextureRegion(texture, 900, 634, 19, 20); thirdFrames[Balance.stepTable[9] + 3].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 3] = new TextureRegion(texture, 900, 660, 19, 20); fourthFrames[Balance.stepTable[9] + 3].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 2] = new TextureRegion(texture, 920, 634, 19, 20); thirdFrames[Balance.stepTable[9] + 2].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 2] = new TextureRegion(texture, 920, 660, 19, 20); fourthFrames[Balance.stepTable[9] + 2].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 5] = new TextureRegion(texture, 940, 634, 19, 20); thirdFrames[Balance.stepTable[9] + 5].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 5] = new TextureRegion(texture, 940, 660, 19, 20); fourthFrames[Balance.stepTable[9] + 5].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 4] = new TextureRegion(texture, 960, 634, 19, 14); thirdFrames[Balance.stepTable[9] + 4].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 4] = new TextureRegion(texture, 960, 660, 19, 14); fourthFrames[Balance.stepTable[9] + 4].flip(false, true);
        thirdFrames[Balance.stepTable[9] + 6] = new TextureRegion(texture, 980, 634, 19, 14); thirdFrames[Balance.stepTable[9] + 6].flip(false, true);
        fourthFrames[Balance.stepTable[9] + 6] = new TextureRegion(texture, 980, 660, 19, 14); fourthFrames[Balance.stepTable[9] + 6].flip(false, true);

        // Four-frame LOOP, so the cycle is four times Balance.frameDuration, twice as long as in the
        // other blocks. Frames run in row order 582, 608, 634, 660.
        frameAnimations[Balance.stepTable[9] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 0], secondFrames[Balance.stepTable[9] + 0], thirdFrames[Balance.stepTable[9] + 0], fourthFrames[Balance.stepTable[9] + 0]);
        frameAnimations[Balance.stepTable[9] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 1], secondFrames[Balance.stepTable[9] + 1], thirdFrames[Balance.stepTable[9] + 1], fourthFrames[Balance.stepTable[9] + 1]);
        frameAnimations[Balance.stepTable[9] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 2], secondFrames[Balance.stepTable[9] + 2], thirdFrames[Balance.stepTable[9] + 2], fourthFrames[Balance.stepTable[9] + 2]);
        frameAnimations[Balance.stepTable[9] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 3], secondFrames[Balance.stepTable[9] + 3], thirdFrames[Balance.stepTable[9] + 3], fourthFrames[Balance.stepTable[9] + 3]);
        frameAnimations[Balance.stepTable[9] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 4], secondFrames[Balance.stepTable[9] + 4], thirdFrames[Balance.stepTable[9] + 4], fourthFrames[Balance.stepTable[9] + 4]);
        frameAnimations[Balance.stepTable[9] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 5], secondFrames[Balance.stepTable[9] + 5], thirdFrames[Balance.stepTable[9] + 5], fourthFrames[Balance.stepTable[9] + 5]);
        frameAnimations[Balance.stepTable[9] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[9] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[9] + 6], secondFrames[Balance.stepTable[9] + 6], thirdFrames[Balance.stepTable[9] + 6], fourthFrames[Balance.stepTable[9] + 6]);
        frameAnimations[Balance.stepTable[9] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[10] + 0] = new TextureRegion(texture, 860, 530, 19, 20); firstFrames[Balance.stepTable[10] + 0].flip(false, true);
        secondFrames[Balance.stepTable[10] + 0] = new TextureRegion(texture, 860, 556, 19, 20); secondFrames[Balance.stepTable[10] + 0].flip(false, true);
        firstFrames[Balance.stepTable[10] + 1] = new TextureRegion(texture, 880, 530, 19, 20); firstFrames[Balance.stepTable[10] + 1].flip(false, true);
        secondFrames[Balance.stepTable[10] + 1] = new TextureRegion(texture, 880, 556, 19, 20); secondFrames[Balance.stepTable[10] + 1].flip(false, true);
        firstFrames[Balance.stepTable[10] + 3] = new TextureRegion(texture, 900, 530, 19, 20); firstFrames[Balance.stepTable[10] + 3].flip(false, true);
        secondFrames[Balance.stepTable[10] + 3] = new TextureRegion(texture, 900, 556, 19, 20); secondFrames[Balance.stepTable[10] + 3].flip(false, true);
        firstFrames[Balance.stepTable[10] + 2] = new TextureRegion(texture, 920, 530, 19, 20); firstFrames[Balance.stepTable[10] + 2].flip(false, true);
        secondFrames[Balance.stepTable[10] + 2] = new TextureRegion(texture, 920, 556, 19, 20); secondFrames[Balance.stepTable[10] + 2].flip(false, true);
        firstFrames[Balance.stepTable[10] + 5] = new TextureRegion(texture, 940, 530, 19, 20); firstFrames[Balance.stepTable[10] + 5].flip(false, true);
        secondFrames[Balance.stepTable[10] + 5] = new TextureRegion(texture, 940, 556, 19, 20); secondFrames[Balance.stepTable[10] + 5].flip(false, true);
        firstFrames[Balance.stepTable[10] + 4] = new TextureRegion(texture, 960, 530, 19, 14); firstFrames[Balance.stepTable[10] + 4].flip(false, true);
        secondFrames[Balance.stepTable[10] + 4] = new TextureRegion(texture, 960, 556, 19, 14); secondFrames[Balance.stepTable[10] + 4].flip(false, true);
        firstFrames[Balance.stepTable[10] + 6] = new TextureRegion(texture, 980, 530, 19, 14); firstFrames[Balance.stepTable[10] + 6].flip(false, true);
        secondFrames[Balance.stepTable[10] + 6] = new TextureRegion(texture, 980, 556, 19, 14); secondFrames[Balance.stepTable[10] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[10] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 0], secondFrames[Balance.stepTable[10] + 0]);
        frameAnimations[Balance.stepTable[10] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 1], secondFrames[Balance.stepTable[10] + 1]);
        frameAnimations[Balance.stepTable[10] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 2], secondFrames[Balance.stepTable[10] + 2]);
        frameAnimations[Balance.stepTable[10] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 3], secondFrames[Balance.stepTable[10] + 3]);
        frameAnimations[Balance.stepTable[10] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 4], secondFrames[Balance.stepTable[10] + 4]);
        frameAnimations[Balance.stepTable[10] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 5], secondFrames[Balance.stepTable[10] + 5]);
        frameAnimations[Balance.stepTable[10] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[10] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[10] + 6], secondFrames[Balance.stepTable[10] + 6]);
        frameAnimations[Balance.stepTable[10] + 6].setPlayMode(Animation.PlayMode.LOOP);

        firstFrames[Balance.stepTable[11] + 0] = new TextureRegion(texture, 860, 686, 19, 20); firstFrames[Balance.stepTable[11] + 0].flip(false, true);
        secondFrames[Balance.stepTable[11] + 0] = new TextureRegion(texture, 860, 712, 19, 20); secondFrames[Balance.stepTable[11] + 0].flip(false, true);
        firstFrames[Balance.stepTable[11] + 1] = new TextureRegion(texture, 880, 686, 19, 20); firstFrames[Balance.stepTable[11] + 1].flip(false, true);
        secondFrames[Balance.stepTable[11] + 1] = new TextureRegion(texture, 880, 712, 19, 20); secondFrames[Balance.stepTable[11] + 1].flip(false, true);
        firstFrames[Balance.stepTable[11] + 3] = new TextureRegion(texture, 900, 686, 19, 20); firstFrames[Balance.stepTable[11] + 3].flip(false, true);
        secondFrames[Balance.stepTable[11] + 3] = new TextureRegion(texture, 900, 712, 19, 20); secondFrames[Balance.stepTable[11] + 3].flip(false, true);
        firstFrames[Balance.stepTable[11] + 2] = new TextureRegion(texture, 920, 686, 19, 20); firstFrames[Balance.stepTable[11] + 2].flip(false, true);
        secondFrames[Balance.stepTable[11] + 2] = new TextureRegion(texture, 920, 712, 19, 20); secondFrames[Balance.stepTable[11] + 2].flip(false, true);
        firstFrames[Balance.stepTable[11] + 5] = new TextureRegion(texture, 940, 686, 19, 20); firstFrames[Balance.stepTable[11] + 5].flip(false, true);
        secondFrames[Balance.stepTable[11] + 5] = new TextureRegion(texture, 940, 712, 19, 20); secondFrames[Balance.stepTable[11] + 5].flip(false, true);
        firstFrames[Balance.stepTable[11] + 4] = new TextureRegion(texture, 960, 686, 19, 14); firstFrames[Balance.stepTable[11] + 4].flip(false, true);
        secondFrames[Balance.stepTable[11] + 4] = new TextureRegion(texture, 960, 712, 19, 14); secondFrames[Balance.stepTable[11] + 4].flip(false, true);
        firstFrames[Balance.stepTable[11] + 6] = new TextureRegion(texture, 980, 686, 19, 14); firstFrames[Balance.stepTable[11] + 6].flip(false, true);
        secondFrames[Balance.stepTable[11] + 6] = new TextureRegion(texture, 980, 712, 19, 14); secondFrames[Balance.stepTable[11] + 6].flip(false, true);

        frameAnimations[Balance.stepTable[11] + 0] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 0], secondFrames[Balance.stepTable[11] + 0]);
        frameAnimations[Balance.stepTable[11] + 0].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 1] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 1], secondFrames[Balance.stepTable[11] + 1]);
        frameAnimations[Balance.stepTable[11] + 1].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 2] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 2], secondFrames[Balance.stepTable[11] + 2]);
        frameAnimations[Balance.stepTable[11] + 2].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 3] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 3], secondFrames[Balance.stepTable[11] + 3]);
        frameAnimations[Balance.stepTable[11] + 3].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 4] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 4], secondFrames[Balance.stepTable[11] + 4]);
        frameAnimations[Balance.stepTable[11] + 4].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 5] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 5], secondFrames[Balance.stepTable[11] + 5]);
        frameAnimations[Balance.stepTable[11] + 5].setPlayMode(Animation.PlayMode.LOOP);
        frameAnimations[Balance.stepTable[11] + 6] = new Animation<>(Balance.frameDuration, firstFrames[Balance.stepTable[11] + 6], secondFrames[Balance.stepTable[11] + 6]);
        frameAnimations[Balance.stepTable[11] + 6].setPlayMode(Animation.PlayMode.LOOP);

        // Runs once per stepTable entry and cuts fresh objects each time from row 349, so entries
        // never share a staticFrames region. If any stepTable entry were above 77, slot + 6 would
        // pass index 83 and throw.
        for (int i = 0; i < Balance.stepTable.length; i++) {
            // Columns 716 to 836 match the firstFrames blocks, including the swaps between +2 and
            // +3 and between +4 and +5, and the 14-tall slots +4 and +6.
            staticFrames[Balance.stepTable[i] + 0] = new TextureRegion(texture, 716, 349, 19, 20); staticFrames[Balance.stepTable[i] + 0].flip(false, true);
            staticFrames[Balance.stepTable[i] + 1] = new TextureRegion(texture, 736, 349, 19, 20); staticFrames[Balance.stepTable[i] + 1].flip(false, true);
            staticFrames[Balance.stepTable[i] + 3] = new TextureRegion(texture, 756, 349, 19, 20); staticFrames[Balance.stepTable[i] + 3].flip(false, true);
            staticFrames[Balance.stepTable[i] + 2] = new TextureRegion(texture, 776, 349, 19, 20); staticFrames[Balance.stepTable[i] + 2].flip(false, true);
            staticFrames[Balance.stepTable[i] + 5] = new TextureRegion(texture, 796, 349, 19, 20); staticFrames[Balance.stepTable[i] + 5].flip(false, true);
            staticFrames[Balance.stepTable[i] + 4] = new TextureRegion(texture, 816, 349, 19, 14); staticFrames[Balance.stepTable[i] + 4].flip(false, true);
            staticFrames[Balance.stepTable[i] + 6] = new TextureRegion(texture, 836, 349, 19, 14); staticFrames[Balance.stepTable[i] + 6].flip(false, true);
        }

        // Slot + 5 of ten entries is replaced after the loop with a different column of row 349;
        // entries 0 and 2 keep the column-796 region the loop cut. If these lines came before the
        // loop, the loop would overwrite them. For example, entry 8 gets column 696.
        staticFrames[Balance.stepTable[1] + 5] = new TextureRegion(texture, 856, 349, 19, 20);
        staticFrames[Balance.stepTable[3] + 5] = new TextureRegion(texture, 956, 349, 19, 20);
        staticFrames[Balance.stepTable[4] + 5] = new TextureRegion(texture, 896, 349, 19, 20);
        staticFrames[Balance.stepTable[5] + 5] = new TextureRegion(texture, 916, 349, 19, 20);
        staticFrames[Balance.stepTable[6] + 5] = new TextureRegion(texture, 936, 349, 19, 20);
        staticFrames[Balance.stepTable[7] + 5] = new TextureRegion(texture, 976, 349, 19, 20);
        staticFrames[Balance.stepTable[8] + 5] = new TextureRegion(texture, 696, 349, 19, 20);
        staticFrames[Balance.stepTable[9] + 5] = new TextureRegion(texture, 656, 349, 19, 20);
        staticFrames[Balance.stepTable[10] + 5] = new TextureRegion(texture, 676, 349, 19, 20);
        staticFrames[Balance.stepTable[11] + 5] = new TextureRegion(texture, 636, 349, 19, 20);

        // The replacements are new objects, so they need the same flip(false, true) call that the
        // loop gave the regions they replaced.
        staticFrames[Balance.stepTable[1] + 5].flip(false, true);
        staticFrames[Balance.stepTable[3] + 5].flip(false, true);
        staticFrames[Balance.stepTable[4] + 5].flip(false, true);
        staticFrames[Balance.stepTable[5] + 5].flip(false, true);
        staticFrames[Balance.stepTable[6] + 5].flip(false, true);
        staticFrames[Balance.stepTable[7] + 5].flip(false, true);
        staticFrames[Balance.stepTable[8] + 5].flip(false, true);
        staticFrames[Balance.stepTable[9] + 5].flip(false, true);
        staticFrames[Balance.stepTable[10] + 5].flip(false, true);
        staticFrames[Balance.stepTable[11] + 5].flip(false, true);

        // Row 441 in 13-unit steps with two-column gaps: 675, 688, 701 and 714, then 729 (714 + 13
        // = 727), 742, 755, 768 and 781. After that, 796 goes to slot 10 and 811 to slot 9. Column
        // 837 holds slot 11, after the extra column 824 used for animation 9.
        smallFirstFrames[0] = new TextureRegion(texture, 675, 441, 13, 14); smallFirstFrames[0].flip(true, true);
        smallFirstFrames[1] = new TextureRegion(texture, 688, 441, 13, 14); smallFirstFrames[1].flip(true, true);
        smallFirstFrames[2] = new TextureRegion(texture, 701, 441, 13, 14); smallFirstFrames[2].flip(true, true);
        smallFirstFrames[3] = new TextureRegion(texture, 714, 441, 13, 14); smallFirstFrames[3].flip(true, true);
        smallFirstFrames[4] = new TextureRegion(texture, 729, 441, 13, 14); smallFirstFrames[4].flip(true, true);
        smallFirstFrames[5] = new TextureRegion(texture, 742, 441, 13, 14); smallFirstFrames[5].flip(true, true);
        smallFirstFrames[6] = new TextureRegion(texture, 755, 441, 13, 14); smallFirstFrames[6].flip(true, true);
        smallFirstFrames[7] = new TextureRegion(texture, 768, 441, 13, 14); smallFirstFrames[7].flip(true, true);
        smallFirstFrames[8] = new TextureRegion(texture, 781, 441, 13, 14); smallFirstFrames[8].flip(true, true);
        smallFirstFrames[9] = new TextureRegion(texture, 811, 441, 13, 14); smallFirstFrames[9].flip(true, true);
        smallFirstFrames[10] = new TextureRegion(texture, 796, 441, 13, 14); smallFirstFrames[10].flip(true, true);
        smallFirstFrames[11] = new TextureRegion(texture, 837, 441, 13, 14); smallFirstFrames[11].flip(true, true);

        // Same columns as row 441, 15 rows lower, so slot i of the two arrays gives the two
        // vertically adjacent frames of smallAnimations[i].
        smallSecondFrames[0] = new TextureRegion(texture, 675, 456, 13, 14); smallSecondFrames[0].flip(true, true);
        smallSecondFrames[1] = new TextureRegion(texture, 688, 456, 13, 14); smallSecondFrames[1].flip(true, true);
        smallSecondFrames[2] = new TextureRegion(texture, 701, 456, 13, 14); smallSecondFrames[2].flip(true, true);
        smallSecondFrames[3] = new TextureRegion(texture, 714, 456, 13, 14); smallSecondFrames[3].flip(true, true);
        smallSecondFrames[4] = new TextureRegion(texture, 729, 456, 13, 14); smallSecondFrames[4].flip(true, true);
        smallSecondFrames[5] = new TextureRegion(texture, 742, 456, 13, 14); smallSecondFrames[5].flip(true, true);
        smallSecondFrames[6] = new TextureRegion(texture, 755, 456, 13, 14); smallSecondFrames[6].flip(true, true);
        smallSecondFrames[7] = new TextureRegion(texture, 768, 456, 13, 14); smallSecondFrames[7].flip(true, true);
        smallSecondFrames[8] = new TextureRegion(texture, 781, 456, 13, 14); smallSecondFrames[8].flip(true, true);
        smallSecondFrames[9] = new TextureRegion(texture, 811, 456, 13, 14); smallSecondFrames[9].flip(true, true);
        smallSecondFrames[10] = new TextureRegion(texture, 796, 456, 13, 14); smallSecondFrames[10].flip(true, true);
        smallSecondFrames[11] = new TextureRegion(texture, 837, 456, 13, 14); smallSecondFrames[11].flip(true, true);

        // Indexes smallAnimations and both small frame arrays directly by i, while stepTable[11]
        // has already been read above. Both hold only if stepTable has exactly 12 entries: more
        // than 12 would throw here, and fewer would have thrown earlier.
        for (int i = 0; i < Balance.stepTable.length; i++) {
            // Every other index gets two frames. At state time 3.5 × Balance.frameDuration, they
            // show index 3 % 2 = 1, the row-456 frame, while animation 9 shows extraSecond.
            if (i != 9)
                smallAnimations[i] = new Animation<>(Balance.frameDuration, smallFirstFrames[i], smallSecondFrames[i]);
            else {
                // The tenth animation gets two extra frames
                TextureRegion extraFirst = new TextureRegion(texture, 824, 441, 13, 14); extraFirst.flip(true, true);
                // 15 rows below extraFirst, the same spacing as between the two small frame
                // arrays.
                TextureRegion extraSecond = new TextureRegion(texture, 824, 456, 13, 14); extraSecond.flip(true, true);
                // The order first, second, extraFirst, extraSecond alternates rows 441 and 456
                // across columns 811 and 824, and it doubles the cycle to four times
                // Balance.frameDuration.
                smallAnimations[i] = new Animation<>(Balance.frameDuration, smallFirstFrames[i], smallSecondFrames[i], extraFirst, extraSecond);
            }

            // Placed after the if/else so that both branches get LOOP; without it they would stay
            // in NORMAL mode and hold their last frame.
            smallAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
        }

        regionAt39_349 = new TextureRegion(texture, 39, 349, 9, 17); regionAt39_349.flip(false, true);
        regionAt48_349 = new TextureRegion(texture, 48, 349, 9, 17); regionAt48_349.flip(false, true);
        regionAt57_349 = new TextureRegion(texture, 57, 349, 9, 17); regionAt57_349.flip(false, true);
        slowLoopAnimation = new Animation<>(0.3f, regionAt39_349, regionAt48_349, regionAt57_349);
        slowLoopAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // The frames are passed in directly and stored nowhere else. In NORMAL mode the index is
        // capped at 9, so from 0.45 seconds on, the zero-size tenth region is returned. At state
        // time 0.27, 0.27 / 0.05 truncates to 5, the frame at column 505.
        oneShotAnimation = new Animation<>(0.05f,
                new TextureRegion(texture, 0, 900, 100, 100),
                new TextureRegion(texture, 101, 900, 100, 100),
                new TextureRegion(texture, 202, 900, 100, 100),
                new TextureRegion(texture, 303, 900, 100, 100),
                new TextureRegion(texture, 404, 900, 100, 100),
                new TextureRegion(texture, 505, 900, 100, 100),
                new TextureRegion(texture, 606, 900, 100, 100),
                new TextureRegion(texture, 707, 900, 100, 100),
                new TextureRegion(texture, 808, 900, 100, 100),
                new TextureRegion(texture, 999, 999, 0, 0));
        // isAnimationFinished becomes true once the state time reaches 10 × 0.05 = 0.5 seconds.
        oneShotAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        // The negative y scale turns the text the same way that flip(false, true) turns the
        // regions. At a scale of 0.25, a glyph 40 units tall in the font file is drawn 10 units
        // tall.
        largeFont = new BitmapFont(Gdx.files.internal("data/text.fnt")); largeFont.getData().setScale(0.25f, -0.25f);
        largeShadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt")); largeShadowFont.getData().setScale(1e-07f, 1e-07f);
        mediumFont = new BitmapFont(Gdx.files.internal("data/text.fnt")); mediumFont.getData().setScale(0.2f, -0.2f);
        mediumShadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt")); mediumShadowFont.getData().setScale(1e-07f, 1e-07f);
        smallFont = new BitmapFont(Gdx.files.internal("data/text.fnt")); smallFont.getData().setScale(0.17f, -0.17f);
        smallShadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt")); smallShadowFont.getData().setScale(1e-07f, 1e-07f);

        // The first shop set: 200 + 22 = 222 leaves one column before 223, 223 + 11 = 234 leaves
        // one before 235, and 235 + 19 = 254 leaves one before 255. The bottoms fall at 493, 494,
        // 494 and 494.
        regionAt200_480 = new TextureRegion(texture, 200, 480, 22, 13); regionAt200_480.flip(false, true);
        regionAt223_480 = new TextureRegion(texture, 223, 480, 11, 14); regionAt223_480.flip(false, true);
        regionAt235_467 = new TextureRegion(texture, 235, 467, 19, 27); regionAt235_467.flip(false, true);
        regionAt255_476 = new TextureRegion(texture, 255, 476, 25, 18); regionAt255_476.flip(false, true);
        new TextureRegion(texture, 200, 470, 10, 6);
        regionAt212_516 = new TextureRegion(texture, 212, 516, 10, 6); regionAt212_516.flip(false, true);
        // 223, 235 and 255 repeat the columns of the first set; 508 + 14, 495 + 27 and 504 + 18
        // all reach 522, 28 rows below the first set's 494.
        regionAt223_508 = new TextureRegion(texture, 223, 508, 11, 14); regionAt223_508.flip(false, true);
        regionAt235_495 = new TextureRegion(texture, 235, 495, 19, 27); regionAt235_495.flip(false, true);
        regionAt255_504 = new TextureRegion(texture, 255, 504, 25, 18); regionAt255_504.flip(false, true);

        // Entries 0 and 1 reuse the row-43 regions, which are already flipped. Entries 3 to 6 are
        // 23-by-13 pieces at columns 0 and 23 on rows 198 and 211, ending at 46, where
        // regionAt46_198 begins.
        regionTable[0] = regionAt0_43; regionTable[1] = regionAt43_43; regionTable[2] = new TextureRegion(texture, 999, 999, 1, 1);
        regionTable[3] = new TextureRegion(texture, 0, 198, 23, 13); regionTable[4] = new TextureRegion(texture, 23, 198, 23, 13); regionTable[5] = new TextureRegion(texture, 0, 211, 23, 13); regionTable[6] = new TextureRegion(texture, 23, 211, 23, 13);
        // 50-by-50 squares at 0, 50 and 100 on row 381; entry 7 is later also named hotspotIcon.
        regionTable[7] = new TextureRegion(texture, 0, 381, 50, 50); regionTable[8] = new TextureRegion(texture, 50, 381, 50, 50); regionTable[9] = new TextureRegion(texture, 100, 381, 50, 50);
        // Slots 30 to 35, like 10 to 15 on the next line, are the same objects as named fields, so
        // they are already flipped and are left out of the batch below.
        regionTable[30] = regionAt150_381; regionTable[31] = regionAt200_381; regionTable[32] = regionAt250_381; regionTable[33] = regionAt400_381; regionTable[34] = regionAt300_381; regionTable[35] = regionAt350_365;
        regionTable[10] = regionAt46_198; regionTable[11] = regionAt46_211; regionTable[12] = regionAt67_198; regionTable[13] = regionAt67_211; regionTable[14] = regionAt102_198; regionTable[15] = regionAt123_198;
        // 91 and 92 hold the two 40-by-11 regions that had no call to flip.
        regionTable[91] = regionAt132_176; regionTable[92] = regionAt132_187;
        // Entries 56 to 61 take the 37-wide pairs in the order 453, 490, 416, the order in which
        // they were built rather than column order; each pair puts row 198 before row 211.
        regionTable[56] = regionAt453_198; regionTable[57] = regionAt453_211; regionTable[58] = regionAt490_198; regionTable[59] = regionAt490_211;
        regionTable[60] = regionAt416_198; regionTable[61] = regionAt416_211; regionTable[62] = regionAt88_187; regionTable[63] = regionAt88_176;
        regionTable[64] = regionAt527_198; regionTable[65] = regionAt527_211; regionTable[66] = regionAt564_198; regionTable[67] = regionAt564_211;
        regionTable[68] = regionAt213_176; regionTable[69] = regionAt213_187; regionTable[70] = regionAt619_198; regionTable[71] = regionAt619_211;
        regionTable[72] = regionAt640_198; regionTable[73] = regionAt640_211; regionTable[74] = regionAt662_198; regionTable[75] = regionAt662_211;
        regionTable[76] = regionAt46_187; regionTable[77] = regionAt46_176; regionTable[78] = regionAt67_187; regionTable[79] = regionAt67_176;
        // These two fill from 132 + 40 = 172 up to 183, where regionAt183_176 starts. They get
        // flip(false, true) right away, unlike entries 3 to 9, whose calls come in one batch below.
        regionTable[80] = new TextureRegion(texture, 172, 176, 11, 11); regionTable[80].flip(false, true);
        regionTable[81] = new TextureRegion(texture, 172, 187, 11, 11); regionTable[81].flip(false, true);
        // Slots 84 to 87 are the 15-wide pairs at 183 and 198. Together with 80, 81, 68 and 69,
        // they cover 172 to 228 on both rows.
        regionTable[82] = regionAt683_198; regionTable[83] = regionAt683_211; regionTable[84] = regionAt183_176; regionTable[85] = regionAt183_187;
        regionTable[86] = regionAt198_176; regionTable[87] = regionAt198_187; regionTable[88] = regionAt696_198; regionTable[89] = regionAt696_211;
        // Slots 91 and 92 are already taken, so the row-211 half of the column-718 pair goes to
        // 93, while its row-198 half sits at 90.
        regionTable[90] = regionAt718_198; regionTable[93] = regionAt718_211;
        // 16 to 18 hold the 7-by-7 regions, which had no call to flip.
        regionTable[16] = regionAt88_198; regionTable[17] = regionAt95_198; regionTable[18] = regionAt88_205; regionTable[19] = new TextureRegion(texture, 999, 89, 1, 1);
        // Slots 20 to 23 list column 120 before 109, and row 187 before 176 within each pair; slot
        // 40 is regionAt9_290.
        regionTable[20] = regionAt120_187; regionTable[21] = regionAt120_176; regionTable[22] = regionAt109_187; regionTable[23] = regionAt109_176; regionTable[40] = regionAt9_290;

        // Slots 3 to 9 are new objects cut into the table above, so this batch gives them their
        // only flip. Slots 0 and 1 were already flipped as regionAt0_43 and regionAt43_43, and a
        // second flip there would undo it.
        regionTable[3].flip(false, true); regionTable[4].flip(false, true); regionTable[5].flip(false, true); regionTable[6].flip(false, true); regionTable[7].flip(false, true); regionTable[8].flip(false, true); regionTable[9].flip(false, true);

        // These seven are frames9x5 slots 0 to 6 by index, so entry 102 gets the column-786 region
        // and entry 103 the column-766 one.
        regionTable[100] = frames9x5[0]; regionTable[101] = frames9x5[1]; regionTable[102] = frames9x5[2]; regionTable[103] = frames9x5[3]; regionTable[104] = frames9x5[4]; regionTable[105] = frames9x5[5]; regionTable[106] = frames9x5[6];
        // frames9x20 in slot order, covering all seven of its slots.
        regionTable[200] = frames9x20[0]; regionTable[201] = frames9x20[1]; regionTable[202] = frames9x20[2]; regionTable[203] = frames9x20[3]; regionTable[204] = frames9x20[4]; regionTable[205] = frames9x20[5]; regionTable[206] = frames9x20[6];
        // Slot order again, so 302 is the row-523 region and 303 the row-512 one.
        regionTable[300] = frames17x10[0]; regionTable[301] = frames17x10[1]; regionTable[302] = frames17x10[2]; regionTable[303] = frames17x10[3]; regionTable[304] = frames17x10[4]; regionTable[305] = frames17x10[5]; regionTable[306] = frames17x10[6];
        // Not consecutive. Slots 400 to 404 take frames11x18 at 4 × k for k = 0 to 4, the first
        // frames of loopAnimations 0 to 4. Slot 405 takes frames11x18[28], and 406 takes
        // frames11x18[32], the single frame of loopAnimations[6].
        regionTable[400] = frames11x18[0]; regionTable[401] = frames11x18[4]; regionTable[402] = frames11x18[8]; regionTable[403] = frames11x18[12]; regionTable[404] = frames11x18[16]; regionTable[405] = frames11x18[28]; regionTable[406] = frames11x18[32];

        regionTable[504] = regionAt0_224; regionTable[505] = regionAt0_241;

        // Columns 17, 34 and 51 continue the 17-unit grid of entries 504 and 505, with even
        // entries on row 224 and odd entries on row 241.
        regionTable[506] = new TextureRegion(texture, 17, 224, 17, 17); regionTable[507] = new TextureRegion(texture, 17, 241, 17, 17);
        regionTable[508] = new TextureRegion(texture, 34, 224, 17, 17); regionTable[509] = new TextureRegion(texture, 34, 241, 17, 17);
        regionTable[510] = new TextureRegion(texture, 51, 224, 17, 17); regionTable[511] = new TextureRegion(texture, 51, 241, 17, 17);

        // These six are new objects flipped once here; entries 504 and 505 were flipped when they
        // were cut as named fields.
        regionTable[506].flip(false, true); regionTable[507].flip(false, true);
        regionTable[508].flip(false, true); regionTable[509].flip(false, true);
        regionTable[510].flip(false, true); regionTable[511].flip(false, true);

        // newMusic takes the file handle and returns a Music instance that has not started
        // playing.
        music = Gdx.audio.newMusic(Gdx.files.internal("data/music.mp3"));

        // The readers' names for the fields filled above.
        regions = uiSprites = icons = hudRegions = sprites = asteroidRegions = regionTable;
        // Each chain assigns one reference to every name on its left, so after it, for example,
        // regions[504], asteroidRegions[504] and regionTable[504] are the same object.
        wingSprites = bodySprites = bodyRegions = smokeRegions = frames9x5;
        cockpitSprites = engineSprites = engineRegions = flameRegions = frames17x10;
        // wingIcons names staticFrames, including the ten +5 slots that were replaced after the
        // loop.
        wingIcons = staticFrames;
        // itemSprites covers only the row-441 small frames; the row-456 ones get no other name.
        itemSprites = smallFirstFrames;
        hullAnimations = rocketAnimations = wingAnimations = shipAnimations = frameAnimations;
        thrusterAnimations = tankAnimations = loopAnimations;
        styleAnimations = itemAnimations = smallAnimations;
        particleAnimation = sparkAnimation = oneShotAnimation;
        scoreFont = textFont = numberFontOverlay = levelFont = priceFont = font = largeFont;
        scoreShadowFont = textShadowFont = numberFont = shadowFont = largeShadowFont;
        labelFont = mediumFont;
        // asteroid1 to asteroid5 are row 43 from left to right, and asteroid6 to asteroid9 are row
        // 0 from column 300. The Alt names below follow rows 300 and 259 in the same way.
        asteroid1 = regionAt0_43;
        asteroid2 = regionAt43_43;
        asteroid3 = regionAt88_43;
        asteroid4 = regionAt133_43;
        asteroid5 = regionAt184_43;
        asteroid6 = regionAt300_0;
        asteroid7 = regionAt352_0;
        asteroid8 = regionAt398_0;
        asteroid9 = regionAt443_0;
        asteroidAlt1 = regionAt0_300;
        asteroidAlt2 = regionAt43_300;
        asteroidAlt3 = regionAt88_300;
        asteroidAlt4 = regionAt133_300;
        asteroidAlt5 = regionAt184_300;
        asteroidAlt6 = regionAt300_259;
        asteroidAlt7 = regionAt352_259;
        asteroidAlt8 = regionAt398_259;
        asteroidAlt9 = regionAt443_259;
        cometSprite = regionAt225_0;
        cometAltSprite = regionAt225_257;
        sparkleSprite = regionAt0_166;
        offerIcon = regionAt0_496;
        // Each of the twelve double-flipped regions is shared by two or three names. Only the two
        // regions on row 535 also carry bannerRegion and bannerAltRegion.
        portrait0Idle = speaker1Idle = bannerRegion = regionAt1_535;
        portrait0Talk1 = portrait0TalkA = speaker1TalkA = regionAt1_589;
        portrait0Talk2 = portrait0TalkB = speaker1TalkB = regionAt1_643;
        portrait1Idle = speaker2Idle = regionAt1_697;
        portrait1Talk1 = portrait1TalkA = speaker2TalkA = regionAt1_751;
        portrait1Talk2 = portrait1TalkB = speaker2TalkB = regionAt1_805;
        portrait2Idle = speaker3Idle = bannerAltRegion = regionAt136_535;
        portrait2Talk1 = portrait2TalkA = speaker3TalkA = regionAt136_589;
        portrait2Talk2 = portrait2TalkB = speaker3TalkB = regionAt136_643;
        portrait3Idle = speaker4Idle = regionAt136_697;
        portrait3Talk1 = portrait3TalkA = speaker4TalkA = regionAt136_751;
        portrait3Talk2 = portrait3TalkB = speaker4TalkB = regionAt136_805;
        // The region at (177, 7) serves five names; the ones at (193, 7), (209, 7) and (193, 25)
        // serve three each; and (209, 25) serves only rainbowStarSprite.
        starSprite = starIcon = coinIcon = pointsIcon = priceIcon = regionAt177_7;
        slowStarSprite = slotIconLeft = upgradeIcon = regionAt193_7;
        healStarSprite = slotIconMiddle = bonusIconA = regionAt209_7;
        specialStarSprite = slotIconRight = bonusIconB = regionAt193_25;
        rainbowStarSprite = regionAt209_25;
        levelBadge = regionAt325_112;
        gemSprite = gemIcon = bonusIcon = priceIconSquare = regionAt19_281;
        lockIcon = regionAt0_290;
        // Even shop items come from the first set and odd ones from the second; items 1, 4 and 7
        // also carry the statIcon names.
        shopItem0 = regionAt200_480;
        shopItem1 = statIconBase = regionAt212_516;
        shopItem2 = regionAt223_480;
        shopItem3 = regionAt223_508;
        shopItem4 = statIconTall = regionAt235_467;
        shopItem5 = regionAt235_495;
        shopItem6 = regionAt255_476;
        shopItem7 = statIconWide = regionAt255_504;
        // By the cut sizes, wingSelection is 11 by 22 and tallWingSelection is 11 by 17, while
        // engineSelection and tallEngineSelection are both 19 by 12.
        bodySelection = regionAt27_109;
        wingSelection = regionAt38_109;
        tallWingSelection = regionAt81_109;
        engineSelection = regionAt49_109;
        tallEngineSelection = regionAt93_109;
        tankSelection = regionAt68_109;
        // Top names use vertically flipped corners and bottom names use unflipped ones, and right
        // names add a horizontal flip. So top-right is flipped on both axes and bottom-right only
        // horizontally.
        boxTopLeft = frameTopLeft = panelTopLeft = borderCornerFlipY;
        highlightTopLeft = tabTopLeft = altBorderCornerFlipY;
        boxTopRight = frameTopRight = panelTopRight = borderCornerFlipXY;
        highlightTopRight = tabTopRight = altBorderCornerFlipXY;
        boxBottomLeft = frameBottomLeft = panelBottomLeft = borderCorner;
        highlightBottomLeft = altBorderCorner;
        boxBottomRight = frameBottomRight = panelBottomRight = borderCornerFlipX;
        highlightBottomRight = altBorderCornerFlipX;
        // boxTop and boxBottom get the 1-by-7 side strips, and boxLeft and boxRight get the 8-by-1
        // edge strips. They follow the same pattern as the corners: flipped vertically for top,
        // horizontally for right.
        boxTop = frameTop = panelTop = borderSideFlipY;
        highlightTop = tabTop = altBorderSideFlipY;
        boxBottom = frameBottom = panelBottom = borderSide;
        highlightBottom = altBorderSide;
        boxLeft = frameLeft = panelLeft = borderEdge;
        highlightLeft = tabLeft = altBorderEdge;
        boxRight = frameRight = panelRight = borderEdgeFlipX;
        highlightRight = tabRight = altBorderEdgeFlipX;
        // boxCenter and frameCenter take the single unit at (8, 193), while frameFill and
        // panelFill take the one at (6, 195).
        boxCenter = frameCenter = borderPixel;
        frameFill = panelFill = borderInnerPixel;
        highlight = highlightCenter = highlightFill = tabCenter = altBorderInnerPixel;
        // The divider names use the short pieces: top and bottom get the 1-by-4 strips, and left
        // and right get the 4-by-1 ones.
        dividerBottom = separator = borderShortSideFlipY;
        dividerTop = borderShortSide;
        dividerLeft = borderShortEdge;
        dividerRight = borderShortEdgeFlipXY;
        highlightDivider = altBorderShortSideFlipY;
        // These read regionTable after its slots are filled, so they get the same objects.
        // connectedIcon is regionAt0_224, notConnectedIcon and searchingIcon are the row-224
        // squares at 17 and 34, and hotspotIcon is the 50-by-50 square at (0, 381).
        connectedIcon = regionTable[504];
        notConnectedIcon = regionTable[506];
        searchingIcon = regionTable[508];
        hotspotIcon = regionTable[7];
    }

    // Releases the texture and the six fonts.
    public static void disposeAll() {
        // Needs loadRegions to have run, since texture is null until then, and releases whichever
        // texture the field holds now, which is the newest one after repeated loads. Every region
        // and animation in the class still points at that texture, so none of them can be drawn
        // until loadRegions runs again.
        texture.dispose();
        // Each BitmapFont made from a file owns its page textures, so disposing the font frees
        // them. The other font names refer to these same six objects and need no calls of their
        // own.
        largeFont.dispose(); largeShadowFont.dispose();
        mediumFont.dispose(); mediumShadowFont.dispose();
        smallFont.dispose(); smallShadowFont.dispose();
    }

}
