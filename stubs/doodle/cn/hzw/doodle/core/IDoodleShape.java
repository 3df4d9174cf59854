// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// The form of a drawn mark (DoodleShape).
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
