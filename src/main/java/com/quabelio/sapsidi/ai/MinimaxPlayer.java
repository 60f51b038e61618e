package com.quabelio.sapsidi.ai;

public class MinimaxPlayer extends ComputerPlayer {

	protected int[][] trialBoard = new int[3][3];

	// Scores the position for the player to move: a completed line was made by
	// the opponent and scores -1, and no available move scores 0
	private int minimax(int board[][], int player) {
		int score;

		// Look for completed duels
		if (hasWinningLine(board)) {
			return -1;
		}

		int rowToPlay = -1;
		int colToPlay = -1;
		// Below any real score, so the first legal move always replaces it.
		score = -2; // Losing moves are preferred to no move
		int max = -2; // The best move so far

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				if (board[row][col] == 0) { // only make an "empty" move
					board[row][col] = player == 1 ? 2 : 1; // play initial move
					score = -minimax(board, player * -1); // recursively call
															// minimax per
															// player
					if (score > max) {
						max = score;
						rowToPlay = row;
						colToPlay = col;
					}

					// Remove my initial move from the board
					board[row][col] = 0;
				}
			}
		}

		// No move was found, which is scored as a tie.
		if (rowToPlay == -1 || colToPlay == -1) {
			max = 0; // overrides infinite losing move, replaces with a tie
		}

		return max;
	}

	@Override
	protected void chooseMove() {
		copyBoard(board, trialBoard);
		int player = 0;
		// The computer's side is mapped to +1 for player 2 and -1 otherwise.
		if (currentPlayer == 2) {
			player = 1;
		} else {
			player = -1;
		}

		int score;
		int max = -2; // below any score, so the first empty cell is always taken
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				if (trialBoard[row][col] == 0) { // only make an "empty" move
					trialBoard[row][col] = player == 1 ? 2 : 1;
					score = -minimax(trialBoard, player * -1); // opponent's turn
																// score
					trialBoard[row][col] = 0; // move back
					// The best-scoring cell is kept; on a tie the first one scanned.
					if (score > max) {
						max = score;
						moveRow = row;
						moveCol = col;
					}
				}
			}
		}
	}
}
