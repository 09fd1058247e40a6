package taldanex;

public final class Settings2 {
   public byte kind;
   public byte level;
   public String description;
   public String name;
   public int count;
   public short width;
   public short height;
   public short code;
   public boolean enabled;

   public Settings2(short code, byte kind, byte level, String description, String name, int count, short width, short height, boolean enabled) {
      super();
      this.code = code;
      this.kind = kind;
      this.level = level;
      this.description = description;
      // Both text fields store the TextResolver result, not the raw arguments, so code reading
      // them afterwards sees resolved text.
      this.description = TextResolver.resolve(this.description);
      this.name = name;
      this.name = TextResolver.resolve(this.name);
      this.count = count;
      this.width = width;
      this.height = height;
      this.enabled = enabled;
   }
}
