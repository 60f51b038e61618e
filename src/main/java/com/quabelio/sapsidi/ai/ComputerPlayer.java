/*
 * Makes a computer reply after each human move: every second play call runs makeComputerMove,
 * which reenters play with its chosen cell. The reply takes a winning cell, else a blocking cell,
 * else the subclass's chooseMove pick, carried in moveRow and moveCol.
 */
package com.quabelio.sapsidi.ai;

public class ComputerPlayer extends BoardGame {

	protected boolean computerToMove = false;
	protected int[][] scratchBoard = new int[3][3];

	protected int moveRow;
	protected int moveCol;

	@Override
	public int play(int row, int col) {
		if (board[row][col] != 0) {
			return 0;
		} else {
			placeMark(row, col);
			screen.setCellImage(row, col, currentPlayer == 1 ? "X" : "O");
		}

		checkGameOver();
		switchTurn();
		// The nested play call flips this back to false, so only one computer move follows each
		// human move.
		computerToMove = !computerToMove;
		if (computerToMove) {
			makeComputerMove();
		}

		return 1;
	}

	/**
	 * Runs after switchTurn, so currentPlayer is the computer. The loop counters are the move
	 * fields themselves, so a true return leaves them on the found cell.
	 */
	protected boolean findWinningMove() {
		int comp = (currentPlayer == 1) ? 1 : 2;
		int human = (currentPlayer == 1) ? 2 : 1;

		copyBoard(board, scratchBoard);
		for (moveRow = 0; moveRow < 3; ++moveRow) {
			for (moveCol = 0; moveCol < 3; ++moveCol) {
				if (scratchBoard[moveRow][moveCol] == 0) {
					scratchBoard[moveRow][moveCol] = comp;
					if (hasWinningLine(scratchBoard)) {
						return true;
					}
				}
				copyBoard(board, scratchBoard);
			}
		}

		for (moveRow = 0; moveRow < 3; ++moveRow) {
			for (moveCol = 0; moveCol < 3; ++moveCol) {
				if (scratchBoard[moveRow][moveCol] == 0) {
					scratchBoard[moveRow][moveCol] = human;
					if (hasWinningLine(scratchBoard)) {
						return true;
					}
				}
				copyBoard(board, scratchBoard);
			}
		}
		
		return false;
	}

	protected void makeComputerMove() {
		if (!findWinningMove()) {
			chooseMove();
		}
		
		play(moveRow, moveCol);
	}
	
	// Subclasses choose the move
	protected void chooseMove() {
		throw new NullPointerException();
	}

	protected void copyBoard(int[][] source, int[][] dest) {
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				dest[row][col] = source[row][col];
			}
		}
	}

}
