package cn.zenmelia.weather;

class PositionWaiter implements Runnable {

	final MainHandler handler;
	PositionWaiter(MainHandler handler) { this.handler = handler; }

	@Override
	public void run() {
		// wait until the layout has slid back to the left edge of the screen
		int[] location;
		// Loops with no delay until x reads 0, and only then posts what 0.
		do {
			location = new int[2];

			handler.activity.rightLayout.getLocationOnScreen(location);

		} while (location[0] != 0);

		handler.activity.messageHandler.sendEmptyMessage(0);

	}

}
