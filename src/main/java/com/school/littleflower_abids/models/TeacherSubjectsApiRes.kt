/*
 * Pairs a status code with subject assignments, each linking a subject to its college, course,
 * branch, semister and section, to teacher and class teacher ids, and to an academic year.
 */
package com.school.littleflower_abids.models

class TeacherSubjectsApiRes(val statusCode: String, val data: ArrayList<Data>) {

    class Data(
            val id: String,
            val college_id: String,
            val course_id: String,
            val branch_id: String,
            val semister_id: String,
            val section_id: String,
            val teacher_id: String,
            val classteacher_id: String,
            val subject_type_id: String,
            val credits: String,
            val status: String,
            val create_date: String,
            val academic_year: String,
            val academic_year_id: String,
            val name: String
    )
}
