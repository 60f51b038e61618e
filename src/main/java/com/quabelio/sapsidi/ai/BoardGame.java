/*
 * Runs a two-player game on a 3x3 grid where 0 is an empty cell and 1 or 2 the player who took it,
 * pushing each change to the attached GameScreen. A move goes through play, which stores the mark,
 * then checkGameOver, which scores and resets after a line or a full board, then switchTurn.
 * setScreen must be called before any move, since every path ends in screen calls.
 */
package com.quabelio.sapsidi.ai;

import com.quabelio.sapsidi.AppConstants;
import com.quabelio.sapsidi.GameScreen;

public class BoardGame {

	protected GameScreen screen;
	protected int[][] board = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
	/**
	 * Stays 1 or 2, and indexes scores as currentPlayer - 1.
	 */
	protected int currentPlayer = 1;
	protected int[] scores = {0, 0};


	private void showMessage(String message){

		screen.showToast(message);

	}

	/**
	 * Runs before switchTurn in play, so currentPlayer is still the mover and updateScore credits
	 * the right slot.
	 */
	protected void checkGameOver() {
		if (hasWinningLine(board)) {
			// currentPlayer/2 is 1 only for player 2, who placed the mark that completed the line.
			showMessage(currentPlayer/2 == 1 ? AppConstants.player2Name + " has won!" : AppConstants.player1Name + " has won!");
			updateScore(1);
			reset();
		} else if (isBoardFull()) {
			showMessage("Tie Game");
			updateScore(2);
			reset();
		}
	}

	/**
	 * Takes the grid as a parameter so subclasses can test trial boards; a line counts only when
	 * its shared value is nonzero.
	 */
	protected boolean hasWinningLine(int[][] grid) {
		for (int row = 0; row < 3; row++) {
			if (grid[row][0] != 0 && grid[row][0] == grid[row][1]
					&& grid[row][1] == grid[row][2]) {
				return true;
			}
		}

		for (int col = 0; col < 3; col++) {
			if (grid[0][col] != 0 && grid[0][col] == grid[1][col]
					&& grid[1][col] == grid[2][col]) {
				return true;
			}
		}

		if (grid[0][0] != 0 && grid[0][0] == grid[1][1]
				&& grid[1][1] == grid[2][2]) {
			return true;
		}

		if (grid[0][2] != 0 && grid[0][2] == grid[1][1]
				&& grid[1][1] == grid[2][0]) {
			return true;
		}

		return false;
	}

	protected boolean isBoardFull() {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				if (board[row][col] == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns 0 and changes nothing for a taken cell, else 1.
	 */
	public int play(int row, int col) {
		if (board[row][col] != 0) {
			return 0;
		} else{
			if (board[row][col] == 0 && currentPlayer == 1) {
				placeMark(row, col);
				screen.setCellImage(row, col, "X");				
			} else if (board[row][col] == 0 && currentPlayer == 2) {
				placeMark(row, col);
				screen.setCellImage(row, col, "O");				
			}
		}
		
		checkGameOver();
		switchTurn();

		return 1;
	}

	public void reset() {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				board[row][col] = 0;
			}
		}

		screen.clearBoard();
		screen.setStatus("Player " + AppConstants.player1Name + "'s move");
	}

	protected void placeMark(int row, int col) {
		this.board[row][col] = currentPlayer;
	}

	public void setScreen(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * n == 1 credits currentPlayer; any other value, like the tie's 2, only refreshes both
	 * displayed scores.
	 */
	protected void updateScore(int n) {
		if (n == 1) {
			scores[currentPlayer - 1]++;
		}
		screen.setPlayerScore(scores[0]);
		screen.setCpuScore(scores[1]);

	}

	protected void switchTurn() {
		// Toggles between player 1 and player 2
		currentPlayer ^= 3;

		screen.setStatus(currentPlayer/2 == 1 ? "Player " + AppConstants.player2Name + "'s  turn" : "Player " + AppConstants.player1Name + "'s  turn");		
	}
}
