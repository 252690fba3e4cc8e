package sk.minotra;

// One profile; empty while its title index is -9999.
public final class PlayerSlot {
    int titleIndex = -9999;
    int stage = 0;
    int score = 0;

    public final int getTitleIndex() {
        return this.titleIndex;
    }

    public final int getStage() {
        return this.stage;
    }

    public final int getScore() {
        return this.score;
    }

    // the slot starts anew under that title
    public final void create(int title) {
        this.titleIndex = title;
        this.stage = 0;
        this.score = 0;
    }

    public final void reset() {
        create(-9999);
    }

    // a won stage
    public final void addStage(int points) {
        this.stage++;
        this.score += points;
    }
}
