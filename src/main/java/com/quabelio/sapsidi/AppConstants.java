/*
 * Shared static strings: the font asset name, store links, share text, and the two player names,
 * which Player_Names_Activity overwrites with whatever the user typed when saving names.
 */
package com.quabelio.sapsidi;

public class AppConstants {
    public static String FONT_FILE = "font3.ttf";
    protected static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
    protected static String APP_URL = "https://play.google.com/store/apps/details?id=com.example.sapsidi";
    /**
     * When the app is shared, its URL is appended directly after this text's final period.
     */
    protected static String SHARE_TEXT = "Hey! Check Out Snake & Ladders- Sap Sidi;" +
            "Snakes and Ladders Master Game is the simplest and best time Passing game" +
            " with lots of fun! .";
    protected static String subtitle = "Get three in a row to win";
    protected static String infoText = "Two players on one device: X moves first, then take turns.";
    public static String player1Name = "Player 1";
    public static String player2Name = "Player 2";
}
