// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
package cn.hzw.doodle.core;

public interface IDoodleItemListener {

    void onPropertyChanged(int property);
}
