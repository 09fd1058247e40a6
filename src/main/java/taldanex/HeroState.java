package taldanex;

/**
 * Fields are package-private, so any class in taldanex may modify them directly.
 */
public final class HeroState {

    long alternateId;
    int level;
    int experience;

    int stamina = 0;
    int health;

    boolean alive;
    int agility;
    long lastSeenTime;

    private static int[] lookupTable;

    int maxHealth;
    float moveSpeed;
    int mana;
    int[] skillLevels;
    int cooldown;

    int[] buffSlots;

    int attackPower;
    int defensePower = 16711680;
}
