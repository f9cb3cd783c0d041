/*
 * Holds one menu entry's key name together with its Chinese and English display text, as built by
 * XmlMenuLoader and indexed by FriendMenuStore; all three are plain mutable values.
 */
package hk.calvonor.cecid.arcturus.menu2;

public class LocalizedMenuName {
    private String name;
    private String chinese;
    private String english;

    public LocalizedMenuName(String name, String chinese, String english) {
        this.setName(name);
        this.setChinese(chinese);
        this.setEnglish(english);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
