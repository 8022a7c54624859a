/*
 * Plain holder for one branch: its id and name plus the collegeId and courseId it belongs to, and
 * a status. Status is the only field with a setter and no getter.
 */
package com.school.littleflower_abids.admin.gallery.models;

/** A branch of a syllabus. */
public class BranchModel {

    private int id;
    private String name;
    private int collegeId;
    private int courseId;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCollegeId() { return collegeId; }
    public void setCollegeId(int collegeId) { this.collegeId = collegeId; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public void setStatus(int status) { this.status = status; }
}
