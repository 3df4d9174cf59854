// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// A mark that can be picked and changed after it is drawn.
package cn.hzw.doodle.core;

public interface IDoodleSelectableItem extends IDoodleItem {

    IDoodlePen getPen();

    void setSize(float size);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);
}
