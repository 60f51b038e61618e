/*
 * Keeps the inherited win-then-block check and falls back to a random empty cell found by
 * retrying.
 */
package com.quabelio.sapsidi.ai;

import java.util.Random;

public class SimpleRandomPlayer extends ComputerPlayer {
	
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
