package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {
	/**
	 * These static fields are shared by every GameScreen3 instance; arrays and strings stay null
	 * until something assigns them.
	 */
	public static boolean isPaused;
	public static int frameCount;
	public static byte mode;
	public static boolean levelComplete;
	public static boolean hasKey;
	public static boolean isPlayerDead;
	public static String statusText;
	public static String captionText;
	public static String[] labels;
	public static String[] messages;
	private static String playerName;
	public static boolean[] flags;
	public static short[] tiles;
	public static int maxLevel;
	public static int gameScore;
	public static int[] scores;
	public static int enemyCount;
	public static byte[] saveBuffer;
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static int speed;
	private static int lastTick;
	private static int retryCount;
	private static int bonusCount;
	private static int[] spawnPoints;
	private static String hudText;
	/**
	 * These four fields are per instance, while cursorItem and defaultItem below are static and
	 * shared.
	 */
	private ListItem selectedItem;
	private ListItem[] listItems;
	private int currentIndex;
	private ListItem previousItem;
	private static ListItem cursorItem;
	private static ListItem defaultItem;

}
