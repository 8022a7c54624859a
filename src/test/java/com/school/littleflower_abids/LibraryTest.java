/*
 * Drives the library screen of a logged-in student against the test server. Opening the screen
 * loads the student's own borrowed books, the all-books tab loads the catalogue into the same
 * RecyclerView, and a reserve tap posts to the server and removes that row. Each step waits
 * through replied for the named endpoint's n-th call, so the checks that follow see the reply
 * already bound.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.school.littleflower_abids.library.LibraryActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the library's my books and all books tabs, and reserving a book. */
public class LibraryTest extends StudentBase {
    /**
     * Formats a return date as a two-digit day, a short month and a year. Locale.US keeps the
     * month abbreviation in English whatever the machine's locale.
     */
    private static final DateTimeFormatter RETURN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    private static View reserveButton(RecyclerView list, int pos) {
        return laidOutRow(list, pos).findViewById(R.id.reserve);
    }

    /**
     * Waits for the first my-books reply before pressing the all-books tab, then waits for the
     * first catalogue reply. It returns the same activity, so a tile call can be wrapped in it.
     */
    private LibraryActivity allBooks(LibraryActivity l) {
        replied("my_library_books", 1);
        click(l, R.id.allBooks);
        replied("library_books_data", 1);
        return l;
    }

    @Test
    public void tileShowsMyBooksThenReservesFromAllBooks() {
        LibraryActivity l = tile("9000000001", 1, R.id.library, LibraryActivity.class);
        replied("my_library_books", 1);
        RecyclerView list = l.findViewById(R.id.libraryList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The borrowed book is expected back one week after today, so the check follows the clock
        // rather than a fixed date.
        assertEquals(List.of("The Jungle Book", "Rudyard Kipling", RETURN.format(LocalDate.now().plusDays(7))), row(list, 0));
        allBooks(l);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(List.of("Wings of Fire", "By: A. P. J. Abdul Kalam", "Publisher: Universities Press, Hyderabad"), row(list, 0).subList(0, 3));
        reserveButton(list, 0).performClick();
        replied("reserve_book", 1);
        assertEquals("Book reserved successfully", toast());
        // Reserving drops the book from the catalogue: three rows become two, and the former
        // second row moves to the top.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Malgudi Days", row(list, 0).get(0));
        JsonObject book = server.table("books").get(0);
        assertEquals("reserved", book.get("status").getAsString());
        // Student id 101 is the one the first mobile number logs in as, and the server's first
        // book now carries that reservation.
        assertEquals("101", book.get("reserved_by").getAsString());
    }

    /** A second reserve is refused; My Books of a student who borrowed nothing then shows "No Books Found", not the catalogue. */
    @Test
    public void secondReserveIsRefusedAndEmptyMyBooksShowsNoBooksFound() {
        LibraryActivity l = allBooks(tile("9000000004", 1, R.id.library, LibraryActivity.class));
        RecyclerView list = l.findViewById(R.id.libraryList);
        View reserve = reserveButton(list, 0);
        // The same row is tapped twice in a row, and replied then waits until both reserve calls
        // have been made.
        reserve.performClick();
        reserve.performClick();
        replied("reserve_book", 2);
        assertTrue(ShadowToast.showedToast("Book reserved successfully"));
        assertTrue(ShadowToast.showedToast("You have already reserved this book"));
        // Only the first request took effect: the book stays reserved by student 104.
        assertEquals("104", server.table("books").get(0).get("reserved_by").getAsString());
        assertEquals(2, list.getChildCount());
        click(l, R.id.myBooks);
        replied("my_library_books", 2);
        assertEquals(View.VISIBLE, l.findViewById(R.id.noLibrary).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }
}
