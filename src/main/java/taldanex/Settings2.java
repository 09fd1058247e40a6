package taldanex;

public final class Settings2 {
   public byte kind;
   public byte level;
   public String description;
   public String name;
   public int count;
   public short width;
   public short height;
   public short id;
   public boolean enabled;

   public Settings2(short code, byte kind, byte level, String description, String name, int count, short width, short height, boolean enabled) {
      super();
      this.id = code;
      this.kind = kind;
      this.level = level;
      this.description = description;
      // Both text fields store the decoded result, not the raw arguments, so code reading
      // them afterwards sees resolved text.
      this.description = StringDecoder.decode(this.description);
      this.name = name;
      this.name = StringDecoder.decode(this.name);
      this.count = count;
      this.width = width;
      this.height = height;
      this.enabled = enabled;
   }
}
