/*
 * Only shows the activity_marks_teacher layout; it binds no views, loads no data and handles no
 * clicks.
 */
package com.school.littleflower_abids.teacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.school.littleflower_abids.R;

public class MarksTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks_teacher);

    }

}
