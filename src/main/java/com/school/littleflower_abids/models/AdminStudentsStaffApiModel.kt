/*
 * Holds a status code and six lists of SectionModel entries for colleges, courses, branches,
 * semisters, sections and messaging groups. Nested classes describe each level by id and name,
 * along with the ids of its parent levels.
 */
package com.school.littleflower_abids.models

class AdminStudentsStaffApiModel(
        val statusCode: String,
        val colleges: ArrayList<SectionModel>,
        val courses: ArrayList<SectionModel>,
        val branches: ArrayList<SectionModel>,
        val semisters: ArrayList<SectionModel>,
        val sections: ArrayList<SectionModel>,
        val messaging_groups: ArrayList<SectionModel>

) {
    class Colleges(
            val id: String,
            val name: String
    )

    class Courses(
            val id: String,
            val name: String,
            val college_id: String
    )

    /**
     * Each level repeats every parent id, so a branch names its college directly instead of
     * reaching it through its course.
     */
    class Branches(
            val id: String,
            val name: String,
            val college_id: String,
            val course_id: String
    )

    class Semisters(
            val id: String,
            val name: String,
            val college_id: String,
            val course_id: String,
            val branch_id: String
    )

    class Sections(
            val id: String,
            val name: String,
            val college_id: String,
            val course_id: String,
            val branch_id: String,
            val semister_id: String
    )
}
