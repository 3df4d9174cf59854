// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// The drawing board: pen, shape, colour and size of new marks, undo/redo, zoom limits and saving.
package cn.hzw.doodle.core;

public interface IDoodle {

    float getUnitSize();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    void setSize(float paintSize);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    void setZoomerScale(float scale);

    void setIsDrawableOutside(boolean isDrawableOutside);

    boolean isDrawableOutside();

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    boolean undo();

    /**
     * Puts back up to step undone marks; false when there was none to put back.
     */
    boolean redo(int step);

    /**
     * Renders the picture with its marks and hands it to the listener's onSaved.
     */
    void save(boolean replaceOriginal);
}
