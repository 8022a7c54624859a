/*
 * Holds one class under a branch. Id and name can be read and written. The collegeId, courseId,
 * branch_id, semNumber, year, date and status fields only have setters, and none of them are read
 * back by this class.
 */
package com.school.littleflower_abids.admin.gallery.models;

/** A class (semister) of a branch. */
public class SemisterModel {

    private int id;
    private String name;
    private int collegeId;
    private int courseId;
    private int branch_id;
    private int semNumber;
    private int year;
    private String date;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setCollegeId(int collegeId) { this.collegeId = collegeId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public void setBranch_id(int branch_id) { this.branch_id = branch_id; }
    public void setSemNumber(int semNumber) { this.semNumber = semNumber; }
    public void setYear(int year) { this.year = year; }
    public void setDate(String date) { this.date = date; }
    public void setStatus(int status) { this.status = status; }
}
