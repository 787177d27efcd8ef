/*
 * Holds only a nullable user id; null marks an object with no id yet, which UserDao fills in after
 * an insert.
 */
package cn.lordafen.counter.model.entity;

/**
 * Entity mapped to table "user".
 */
public class User {

    private Long userId;

    public User() {
    }

    public User(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
