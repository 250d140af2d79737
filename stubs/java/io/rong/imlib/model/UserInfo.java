// Stand-in for the RongCloud IM user record (io.rong.imlib.model.UserInfo); the app only names the type.
package io.rong.imlib.model;

/**
 * Empty here, while the library's UserInfo carries a user id, name and portrait Uri.
 */
public class UserInfo {
}
