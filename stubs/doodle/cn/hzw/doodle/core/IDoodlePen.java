// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// What a touch does on the board (DoodlePen).
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
