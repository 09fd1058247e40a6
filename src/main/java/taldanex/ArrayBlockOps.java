package taldanex;

/**
 * The lists of the map being played: its monsters, its characters and its objects.
 */
public final class ArrayBlockOps {
    private static ArrayBlockOps instance = new ArrayBlockOps();
    public static ElementList entries = new ElementList("");
    public static ElementList characters = new ElementList("");
    public static ElementList objects = new ElementList("");

    public static ArrayBlockOps getInstance() {
        return instance;
    }

    /**
     * The character with the id, or null.
     */
    public static Registry2 findById(int id) {
        for (int i = 0; i < characters.size(); i++) {
            Registry2 character = (Registry2) characters.elementAt(i);
            if (character.charId == id) {
                return character;
            }
        }
        return null;
    }

    /**
     * The map object nearest to the character, or null when the map has none.
     */
    public static ConstantTable nearest(Registry2 character) {
        ConstantTable nearest = null;
        for (int i = 0; i < objects.size(); i++) {
            ConstantTable object = (ConstantTable) objects.elementAt(i);
            if (nearest == null || Geometry.distance(object.x, object.y, character.x, character.y) < Geometry.distance(nearest.x, nearest.y, character.x, character.y)) {
                nearest = object;
            }
        }
        return nearest;
    }

    /**
     * Uses a bean: the first bean tree on the map with beans is harvested.
     */
    public final void useBean() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.elementAt(i) instanceof GameScene && ((GameScene) objects.elementAt(i)).count > 0) {
                ((GameScene) objects.elementAt(i)).handle(1, null);
                return;
            }
        }
    }
}
