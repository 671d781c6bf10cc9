/*
 * Holds the game's dialogue lines, shop names and labels as static string arrays. They are built
 * once, when the class initializes, by joining fixed text with prices and goals from Balance and
 * Thresholds. llamaGroups and cloudMessages hold the same array objects as the individual fields,
 * so changing an element shows through both. Static fields initialize in textual order, so a field
 * must be declared above any array whose text joins it.
 */
package app.assets;

public class LlamaText {

    /**
     * These names are joined into several arrays below when the class loads, so reassigning one
     * later changes none of those arrays.
     */
    public static String pinkStarName = "pink star";
    public static String frostStarName = "frost star";
    public static String healthStarName = "health star";
    /**
     * final fixes only the array reference; any of its five entries can still be replaced.
     */
    public static final String [] sizeNames = {"small", "medium", "large", "huge", "extreme"};
    /**
     * The price is read from Balance when the class loads and stays baked into the string.
     */
    public static String[] llamaIntroLines = {
            "This llama is a cyborg"
            ,"He's very kind but his red eye kind of scares me",
            "Hire him for "+Balance.lama1Price  +" stars"
    };
    public static String[] spacesuitLines = {
           "I wish I had a spacesuit as well"
            ,"Breathing in space can be a little difficult sometimes"
            ,"This shiny spacesuit will cost you "+ Balance.lama2Price  +" stars"
    };
    public static String[] galaxyLines = {
            "This llama is from a galaxy far far away"
            ,"Hiring him costs "+ Balance.lama3Price  +" stars"
    };
    public static String[] devilLines = {
           "Hell-p me. I'm scared"
            ,"this devil is yours for only "+ Balance.lama4Price  +" stars"
    };
    public static String[] angelLines = {
           "Heaven must be missing an angel"
            ,"Hire this one for only "+Balance.lama5Price+" stars"
    };
    /**
     * The lone "x" entries are separate elements, so these sentences are split into pieces around
     * them.
     */
    public static String[] pewdieLines = {
           "H-h-how's it going llamas"
            ,"Collect ","x"," " +pinkStarName +"s to unlock"
            ,"or buy pewdieLlama for "+Balance.lama6Price+" gems"
    };
    public static String[] pewdieCollectedLines = {
            "You have collected "
            , " "+pinkStarName+"s. Great job"
    };
    public static String[] arcticLines = {
            "This llama grew up in the arctic",
            "Collect ","x"," " +frostStarName+"s to unlock"
            ,"or buy him for only "+Balance.lama7Price+" gems"
    };
    public static String[] arcticCollectedLines = {
            "You have collected "
            , " "+frostStarName+"s. Great job"
    };
    public static String[] flowerLines = {
            "This llama likes to put the petal to the metal",
            "Get her by collecting ","x"," " + healthStarName+"s or unlock her for "+Balance.lama8Price+" gems","take it or leaf it"
    };
    public static String[] flowerCollectedLines = {
            "You have collected "
            , " "+healthStarName+"s. Great job"
    };
    /**
     * Joins Balance.oneGameStarGoal and Balance.lama9Price into the text, with a lone "x" entry
     * splitting the highscore sentence.
     */
    public static String[] stardustLines = {
            "This lama is made out of stardust",
            "unlock her by collecting "+Balance.oneGameStarGoal+" or more stars in a single game"
            ,"your current highscore is ","x"," stars"
            ,"you can also buy her for " + Balance.lama9Price+" gems"
    };
    public static String[] dalaiLines = {
            "this llama has been reincarnated many times",
            "Buy Dalai Lama for only " + Balance.lama10Price + " gems"
    };
    public static String[] beeLines = {
            "I love bees. They are all so cute",
            "This bee can be yours for the low price of " + Balance.lama11Price + " gems"
    };
    public static String[] gunLines = {
            "If you want to you can equip your rocket with a gun"
            ,"It can be quite helpful but it is also rather expensive"
    };
    public static String[] shopLines = {
            "I see you found the shop"
            ,"In here you can upgrade your rocket, level up the power-up stars or hire new llamas"
            ,"good luck on your adventures"
    };
    /**
     * Thirteen groups: the eleven llama texts in field order from the cyborg to the bee, then the
     * gun and shop texts. Inserting an entry shifts every index after it.
     */
    public static String[][] llamaGroups = {
            llamaIntroLines,
            spacesuitLines,
            galaxyLines,
            devilLines,
            angelLines,
            pewdieLines,
            arcticLines,
            flowerLines,
            stardustLines,
            dalaiLines,
            beeLines,
            gunLines,
            shopLines
    };
    public static String[] equipLines ={
            "I see you have equipped your rocket with a gun. Great job getting this far!"
            ,"Using it is easy. Just tap the little button to shoot"
            ,"Use your gun to shatter asteroids or even to collect stars "
            ,"Good luck on your journey"
    };
    public static String[] welcomeLines ={
            "Welcome to Space Llama!"
            ,"The game about llamas... in space..."
            ,"To start you of on your journey I've given you my old rocket."
            ,"It's very slow though so you might want to upgrade it in the shop after you've collected some stars."
            ,"Have fun!"
    };
    /**
     * Thirteen zeros, the same count as llamaGroups.
     */
    public static int[] starLevels = {
            0,0,0,0,0,0,0,0,0,0,0,0,0
    };
    public static String[] cloudConflictLines = {
      "You have a higher level account saved in the cloud"
            ,"Would you like to overwrite your current progress with the cloud save?"
    };
    public static String[] cloudOverwriteLines = {
            "Do you want to overwrite the cloud save with your current account?"
    };
    public static String[] cloudLimitLines = {
        "You can only store one save on the cloud"
            ,"I'm signing you out"
    };
    /**
     * Private, but still reachable as cloudMessages[3].
     */
    private static String[] cloudFailLines = {
        "update failed"
    };
    /**
     * Index 0 is the conflict text, 1 overwrite, 2 limit and 3 fail.
     */
    public static String[][] cloudMessages = {cloudConflictLines,cloudOverwriteLines,cloudLimitLines,cloudFailLines};

    public static String[] multiplayerLines = {
            "You need to equip your rocket with a gun before you can play against other people"
    };
    /**
     * "th" is appended to the goal number, so a goal of 100 reads "100th frost star".
     */
    public static String[] frostUnlockLines = {
            "You just collected your "+Balance.blueStarGoal+"th "+frostStarName,
            "That's amazing. as a reward the frost llama will join your team",
            "congratulations"
    };
    public static String[] pewdieUnlockLines = {
            "You just collected your "+Balance.pinkStarGoal+"th "+pinkStarName,
            "Great job. as a reward Pewdiellama will join your team"
    };
    public static String[] flowerUnlockLines = {
            "You just collected your "+Balance.greenStarGoal+"th "+healthStarName,
            "That's amazing. as a reward the flower llama will join your team"
    };
    public static String[] stardustUnlockLines = {
            "You have collected "+Balance.oneGameStarGoal+" stars in a single game",
            "That's amazing. as a reward the stardust llama will join your team"
    };
    /**
     * Eight names that line up by index with the eight labels below; the first, the ad, pairs with
     * Thresholds.adRewardGems.
     */
    public static String[] shopItemNames = {
            "Watch an ad","Pile of stars", "Bucket of gems", "Bucket of stars", "Barrel of gems", "Barrel of stars", "Chest full of gems", "Chest full of stars"
    };
    /**
     * Each label wraps an amount in parentheses, with trailing spaces before the closing one.
     */
    public static String[] shopItemLabels = {
                "("+Thresholds.adRewardGems +"     )"
            , "("+Thresholds.pileOfStars+"     )"
            , "("+Thresholds.bucketOfGems+"     )"
            , "("+Thresholds.bucketOfStars+"     )"
            , "("+Thresholds.barrelOfGems+"     )"
            , "("+Thresholds.barrelOfStars+"     )"
            , "("+Thresholds.chestOfGems+"     )"
            , "("+Thresholds.chestOfStars+"     )"
    };
    /**
     * Five entries: an empty first one, then the prices for the pile, bucket, barrel and chest of
     * stars.
     */
    public static String[] gemLabels = {
 "", ""+Thresholds.pileOfStarsPrice, ""+Thresholds.bucketOfStarsPrice, ""+Thresholds.barrelOfStarsPrice, ""+Thresholds.chestOfStarsPrice
    };

}
