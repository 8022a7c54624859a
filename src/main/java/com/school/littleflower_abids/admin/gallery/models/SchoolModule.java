/*
 * Holds one school of the admin media upload cascade. Only id and name have getters. Status,
 * collegeAddress, collegeCode, collegeLogo, estd and principalSignature have setters only, so this
 * class never hands them back out.
 */
package com.school.littleflower_abids.admin.gallery.models;

/** A school (college) of the admin media upload cascade. */
public class SchoolModule {

    private int id;
    private String name;
    private int status;
    private String collegeAddress;
    private String collegeCode;
    private String collegeLogo;
    private String estd;
    private String principalSignature;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setStatus(int status) { this.status = status; }
    public void setCollegeAddress(String collegeAddress) { this.collegeAddress = collegeAddress; }
    public void setCollegeCode(String collegeCode) { this.collegeCode = collegeCode; }
    public void setCollegeLogo(String collegeLogo) { this.collegeLogo = collegeLogo; }
    public void setEstd(String estd) { this.estd = estd; }
    public void setPrincipalSignature(String principalSignature) { this.principalSignature = principalSignature; }
}
