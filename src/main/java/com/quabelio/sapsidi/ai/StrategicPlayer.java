/*
 * Falls back, after the inherited win and block check, to a fixed order: center if the opponent
 * holds a corner, else a random free corner, else center, else a random edge.
 */
package com.quabelio.sapsidi.ai;

import java.util.Random;

public class StrategicPlayer extends ComputerPlayer {

	private boolean hasFreeCorner() {
		return board[0][0] == 0 || board[2][0] == 0 || board[0][2] == 0
				|| board[2][2] == 0;
	}

	/**
	 * Redraws until an empty corner comes up; chooseMove calls it only after hasFreeCorner, so the
	 * loop ends.
	 */
	private void pickCorner() {
		Random rn = new Random();

		do {
			int x = rn.nextInt(4);

			switch (x) {
			case 0:
				moveRow = 0;
				moveCol = 0;
				break;
			case 1:
				moveRow = 2;
				moveCol = 0;
				break;
			case 2:
				moveRow = 2;
				moveCol = 2;
				break;
			default:
				moveRow = 0;
				moveCol = 2;
			}
		} while (board[moveRow][moveCol] != 0);
	}

	private void pickEdge() {
		Random rn = new Random();

		do {
			int x = rn.nextInt(4);

			switch (x) {
			case 0:
				moveRow = 1;
				moveCol = 0;
				break;
			case 1:
				moveRow = 0;
				moveCol = 1;
				break;
			case 2:
				moveRow = 2;
				moveCol = 1;
				break;
			case 3:
				moveRow = 1;
				moveCol = 2;
			default:
				;
			}
		} while (board[moveRow][moveCol] != 0);
	}

	/**
	 * currentPlayer is the computer here, since switchTurn has run before the computer moves.
	 */
	private boolean hasOpponentCorner() {
		return (board[0][0] != 0 && board[0][0] != currentPlayer)
				|| (board[0][2] != 0 && board[0][2] != currentPlayer)
				|| (board[2][0] != 0 && board[2][0] != currentPlayer)
				|| (board[2][2] != 0 && board[2][2] != currentPlayer);
	}

	private boolean hasFreeEdge() {
		return board[0][1] == 0 || board[1][0] == 0 || board[1][2] == 0
				|| board[2][1] == 0;
	}

	@Override
	protected void chooseMove() {
		if (hasOpponentCorner()) {
			if (board[1][1] == 0) {
				moveRow = 1;
				moveCol = 1;
				return;
			}
		}

		// Reached with an opponent corner only when the center is already taken.
		if (hasFreeCorner()) {
			pickCorner();
			return;
		}

		if (board[1][1] == 0) {
			moveRow = 1;
			moveCol = 1;
			return;
		}

		if (hasFreeEdge()) {
			pickEdge();
		}
	}
}
