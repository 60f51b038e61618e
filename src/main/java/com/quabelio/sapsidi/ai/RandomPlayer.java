/*
 * Skips the win and block search, playing a random empty cell; checkGameOver resets a full board
 * first, so one exists.
 */
package com.quabelio.sapsidi.ai;

import java.util.Random;

public class RandomPlayer extends ComputerPlayer {
	
	@Override
	protected void makeComputerMove() {
		chooseMove();
		play(moveRow, moveCol);
	}
	
	@Override
	protected void chooseMove() {
		Random rn = new Random();
	 	Random cn = new Random();
	 	
	 	do{
	 		moveRow = rn.nextInt(3);
	 		moveCol = cn.nextInt(3);
	 	} while(board[moveRow][moveCol] != 0);
	}
}
