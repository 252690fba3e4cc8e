package sk.minotra;

public final class ResourcePaths {
    // where the game's resources lie in the jar
    public static final String basePath = "/res";
}
