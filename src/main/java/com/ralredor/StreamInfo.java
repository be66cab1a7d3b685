/*
 * Plain data holder for one stream entry's priority, id, definition and URL. Each field has a
 * getter and setter with no checks, so any value, including null, is stored as given.
 */
package com.ralredor;

public class StreamInfo {

    public int priority;                       //流优先级

    public String id;                               //流项目id

    public String definition;                      //清晰度

    public String url;                              //流url

    public String getUrl() {
        return url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getId() {
        return id;
    }

    public void setRemark(String remark) {

    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }
}
