/*
 * Robolectric tests that drive the menus, the level picker and the game board through clicks. They
 * check the started intents, the cell drawables, the toasts and the score labels. Shared static
 * player names feed the win toasts. The `game` field holds the screen of the latest game, so each
 * board helper acts on the game started last. One test walks every line of play against the
 * minimax level to show that it never loses.
 */
package com.quabelio.sapsidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.quabelio.sapsidi.ai.MinimaxPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeTest {
    /**
     * The cells run row by row from top left, so index 0 is a corner, 1 an edge and 4 the centre.
     */
    private static final int[] CELLS = {R.id.btnTL, R.id.btnTM, R.id.btnTR, R.id.btnML, R.id.btnMM, R.id.btnMR,
            R.id.btnBL, R.id.btnBM, R.id.btnBR};
    private GameScreen game;

    @Before
    public void names() {
        // The win toasts are built from these static names, so they must be set before any screen
        // is created.
        AppConstants.player1Name = "Anna";
        AppConstants.player2Name = "Ben";
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // This is null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpensGame(int option, Intent intent) {
        assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing "option" extra fail the check rather than match option
        // 0.
        assertEquals(option, intent.getIntExtra("option", -1));
    }

    @Test
    public void theMenuOpensAGameOfTwoAGameAgainstTheComputerOrTheLevels() throws Exception {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        assertOpensGame(0, click(menu, R.id.btnNewGame));
        assertOpensGame(1, click(menu, R.id.btnNewGameCPU));
        assertEquals(Difficulty_SelectionScreen.class.getName(),
                click(menu, R.id.gametype).getComponent().getClassName());
        // The interstitial is private, so reflection reaches it to fire its close callback
        // directly.
        Field interstitial = Main_Menu.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        ((InterstitialAd) interstitial.get(menu)).getAdListener().onAdClosed();
        assertFalse("closing the interstitial leaves the menu", menu.isFinishing());
    }

    @Test
    public void eachLevelOpensAGameWithItsOption() {
        Difficulty_SelectionScreen levels = Robolectric.setupActivity(Difficulty_SelectionScreen.class);
        assertOpensGame(1, click(levels, R.id.btnEasy));
        assertOpensGame(2, click(levels, R.id.btnNormal));
        assertOpensGame(3, click(levels, R.id.btnHard));
        assertOpensGame(4, click(levels, R.id.btnImpossible));
    }

    private void start(int option) {
        // setup() runs the activity through create, start and resume, so the board is live before
        // any tap.
        game = Robolectric.buildActivity(GameScreen.class, new Intent().putExtra("option", option)).setup().get();
    }

    private void tap(int... cells) {
        for (int cell : cells) game.findViewById(cell).performClick();
    }

    /**
     * The drawable resource that a cell shows, or 0 while it is empty.
     */
    private int mark(int cell) {
        View view = game.findViewById(cell);
        // An empty cell keeps a plain colour background, and a marked cell has a drawable whose
        // resource id the shadow reports.
        return view.getBackground() instanceof ColorDrawable ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void assertBoardCleared() {
        for (int cell : CELLS) assertEquals(0, mark(cell));
    }

    @Test
    public void twoPlayersMarkXThenOAndALineWinsForTheRightPlayer() {
        start(0);
        tap(R.id.btnTL, R.id.btnML);
        assertEquals(R.drawable.b, mark(R.id.btnTL));
        assertEquals(R.drawable.a, mark(R.id.btnML));
        // Anna holds TL, TM and TR after these taps, which completes the top row.
        tap(R.id.btnTM, R.id.btnMM, R.id.btnTR);
        assertEquals("Anna has won!", ShadowToast.getTextOfLatestToast());
        // The first player's score goes to txtPlayerScore and the second player's to txtCPUScore.
        assertEquals("1", text(R.id.txtPlayerScore));
        assertEquals("0", text(R.id.txtCPUScore));
        assertBoardCleared();

        // Ben opens this game, so he takes TL, ML and BL for the left column while Anna takes TM
        // and MM.
        tap(R.id.btnTL, R.id.btnTM, R.id.btnML, R.id.btnMM, R.id.btnBL);
        assertEquals("O, who moves first after losing, wins", "Ben has won!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.txtCPUScore));
    }

    @Test
    public void aFullBoardWithNoLineIsATie() {
        start(0);
        // X ends on TL, TR, ML, BM and BR and O on TM, MM, MR and BL, which completes no line on
        // the ninth tap.
        tap(R.id.btnTL, R.id.btnTM, R.id.btnTR, R.id.btnMM, R.id.btnML, R.id.btnMR, R.id.btnBM, R.id.btnBL, R.id.btnBR);
        assertEquals("Tie Game", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.txtPlayerScore));
        assertEquals("0", text(R.id.txtCPUScore));
        assertBoardCleared();
    }

    @Test
    public void everyComputerLevelAnswersEachMoveOnAnEmptyCellToTheEndOfAGame() {
        // A fixed seed makes the random moves the same on every run.
        Random random = new Random(7);
        for (int option = 1; option <= 4; option++) {
            for (int round = 0; round < 5; round++) {
                start(option);
                // Clearing earlier toasts lets the loop stop at the first toast of this game,
                // whether a win, a loss or a tie.
                ShadowToast.reset();
                while (ShadowToast.getTextOfLatestToast() == null) {
                    List<Integer> empty = new ArrayList<>();
                    for (int cell : CELLS) if (mark(cell) == 0) empty.add(cell);
                    tap(empty.get(random.nextInt(empty.size())));
                    // This is checked after every tap, so each level must have replied and handed
                    // the turn back to Anna.
                    assertEquals("level " + option, "Player Anna's  turn", text(R.id.lblStatus));
                }
            }
        }
    }

    /**
     * Plays each of Anna's moves (indices into CELLS) after a corner, an edge and the centre
     * opening, each line from a new game wired as onCreate wires level 4, until the game ends.
     */
    private void assertAnnaNeverWins(List<Integer> moves) {
        // A fresh player for each line keeps no state from the previous line.
        game.game = new MinimaxPlayer();
        game.game.setScreen(game);
        game.game.reset();
        ShadowToast.reset();
        for (int move : moves) tap(CELLS[move]);
        String result = ShadowToast.getTextOfLatestToast();
        assertNotEquals("Anna's moves " + moves, "Anna has won!", result);
        // A toast other than Anna's win means a tie or a loss, which ends this line.
        if (result != null) return;
        List<Integer> next = new ArrayList<>();
        for (int cell = 0; cell < 9; cell++) {
            // For the first move only cells 0, 1 and 4 are tried. After that every empty cell is
            // tried.
            if (mark(CELLS[cell]) == 0 && (!moves.isEmpty() || cell == 0 || cell == 1 || cell == 4)) next.add(cell);
        }
        for (int cell : next) {
            List<Integer> line = new ArrayList<>(moves);
            line.add(cell);
            // Each extension replays its moves from a new game, so the search walks every line
            // depth first.
            assertAnnaNeverWins(line);
        }
    }

    @Test
    public void theImpossibleLevelNeverLoses() {
        // start builds the screen once, and the helper rewires the game for each line.
        start(4);
        assertAnnaNeverWins(new ArrayList<Integer>());
    }

    @Test
    public void theOptionsMenuSharesAndOpensTheStoreLinks() {
        Activity[] screens = {Robolectric.setupActivity(Main_Menu.class),
                Robolectric.setupActivity(Difficulty_SelectionScreen.class),
                Robolectric.buildActivity(GameScreen.class, new Intent().putExtra("option", 0)).setup().get(),
                Robolectric.setupActivity(Player_Names_Activity.class)};
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            // Share, more apps and rate each start an activity, which is read back before the next
            // menu click.
            shadowOf(screen).clickMenuItem(R.id.share_app);
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_SEND, share.getAction());
            assertEquals(name, AppConstants.SHARE_TEXT + AppConstants.APP_URL, share.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(screen).clickMenuItem(R.id.moreapp);
            assertEquals(name, AppConstants.DEVELOPER_URL, shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(screen).clickMenuItem(R.id.rate_us);
            assertEquals(name, AppConstants.APP_URL, shadowOf(screen).getNextStartedActivity().getDataString());

            // With this check on, an intent that no installed activity can handle fails to start,
            // so rate_us shows its fallback toast.
            shadowOf(screen.getApplication()).checkActivities(true);
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(R.id.rate_us);
            // The expected text starts with a space.
            assertEquals(name, " unable to find market app", ShadowToast.getTextOfLatestToast());
            shadowOf(screen.getApplication()).checkActivities(false);
            // The home button must finish the screen.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(name, screen.isFinishing());
        }
    }
}
