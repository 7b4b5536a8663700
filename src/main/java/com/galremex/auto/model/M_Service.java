package com.galremex.auto.model;

import java.util.List;

/**
 * 服务：名称、使用说明、内容及其项目
 */
public class M_Service {
    private String serviceName;
    private String useNote;
    private String content;
    private List<M_Project> projectList;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUseNote() {
        return useNote;
    }

    public void setUseNote(String useNote) {
        this.useNote = useNote;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<M_Project> getProjectList() {
        return projectList;
    }
}
