/*
 * Holds one syllabus of a school. Its id, name and owning collegeId can be read and written, while
 * status is only set.
 */
package com.school.littleflower_abids.admin.gallery.models;

/** A syllabus (course) of a school. */
public class SyllabusModel {

    private int id;
    private String name;
    private int collegeId;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCollegeId() { return collegeId; }
    public void setCollegeId(int collegeId) { this.collegeId = collegeId; }
    public void setStatus(int status) { this.status = status; }
}
