/*
 * Shows a student's library either as the books they have borrowed or as the full catalogue with a
 * reserve button, chosen by a radio group. Each tab posts the user id to its own endpoint.
 * onRequestSuccess tells the replies apart by tag, refills the one static libraryModels list and
 * rebinds libraryList to the matching adapter: LibraryAdapter for borrowed books,
 * LibraryAllAdapter for the catalogue. A reserve tap in the catalogue comes back through
 * onItemClickListner, which remembers the book and posts a reservation; a successful reply removes
 * that book from the list.
 */
package com.school.littleflower_abids.library;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.listner.ReserveItemClickListner;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LibraryActivity extends CommonBaseActivity implements RadioGroup.OnCheckedChangeListener, ReserveItemClickListner {

    /**
     * Its two buttons, myBooks and allBooks, decide which request onCheckedChanged sends.
     */
    @BindView(R.id.libraryView)
    RadioGroup libraryView;

    @BindView(R.id.libraryList)
    RecyclerView libraryList;

    @BindView(R.id.myBooks)
    RadioButton myBooks;

    @BindView(R.id.noLibrary)
    TextView noLibrary;

    /**
     * Static, so every instance of this activity shares this list and it outlives each one; both
     * adapters hold this same object, which is why replies clear and add in place.
     */
    private static ArrayList<LibraryModel> libraryModels = new ArrayList<>();
    /**
     * The book from the most recent reserve tap, read when the RESERVE_BOOKS reply arrives.
     */
    private LibraryModel selectedLibraryModel;
    public Context context;
    private LibraryAdapter libraryAdapter;
    private LibraryAllAdapter libraryAllAdapter;
    private boolean isApiCalling = false;

    @Override
    public void handleIntent() {

        // Both adapters built in initViews take this context, so it has to be set before them.
        context = this;
    }

    @Override
    public void initViews() {
        // Later tab switches go through onCheckedChanged; the starting state is handled directly
        // below by reading myBooks.
        libraryView.setOnCheckedChangeListener(this::onCheckedChanged);
        // When the layout opens on My Books, the borrowed-books request is sent right away, and
        // its reply binds libraryAdapter itself.
        if (myBooks.isChecked()) {
            noLibrary.setVisibility(View.INVISIBLE);
            libraryList.setVisibility(View.VISIBLE);
            if (!isApiCalling)
                getMyBooks();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        libraryList.setLayoutManager(layoutManager);
        // Kept in a field so the MY_BOOKS reply can set it back on libraryList.
        libraryAdapter = new LibraryAdapter(context, libraryModels);
        libraryList.setAdapter(libraryAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        libraryList.setLayoutManager(layoutManager1);
        // Each reply binds its own adapter to libraryList. This one shares libraryModels and
        // reports reserve taps to onItemClickListner.
        libraryAllAdapter = new LibraryAllAdapter(context, libraryModels, this::onItemClickListner);
        libraryList.setAdapter(libraryAllAdapter);
    }

    private void getMyBooks() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            // The reply reaches onRequestSuccess under the MY_BOOKS tag.
            requestPost(jsonObject, "https://school-api.example/school_app/ws_api_v2/my_library_books", Apis.Tag.MY_BOOKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_library;
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onRequestSuccess(JSONObject jsonObject, String tag) {

        // Both list replies follow the same steps: clear libraryModels, fill it from the data
        // array, set the matching adapter on libraryList and notify it.
        if (tag.equalsIgnoreCase(Apis.Tag.MY_BOOKS)) {

            noLibrary.setVisibility(View.INVISIBLE);
            libraryList.setVisibility(View.VISIBLE);

            try {
                if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array with a success status leaves the list cleared and
                    // visible while noLibrary stays hidden.
                    if (libraryModels.size() > 0)
                        libraryModels.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        LibraryModel libraryModel = new LibraryModel();
                        libraryModel.setTitle(object.getString("title"));
                        libraryModel.setAuthor(object.getString("author"));
                        // Borrowed rows get a return date but no publisher or book id;
                        // LibraryAdapter shows only the title, author and return date.
                        libraryModel.setReturnDate(object.getString("return_date"));
                        libraryModels.add(libraryModel);
                    }
                    // Both tabs share libraryList, so setting the adapter here switches the list
                    // back from the catalogue view.
                    libraryList.setAdapter(libraryAdapter);
                    libraryAdapter.notifyDataSetChanged();

                } else {

                    // Any non-success status hides the list and shows the noLibrary message
                    // instead.
                    noLibrary.setVisibility(View.VISIBLE);
                    libraryList.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase(Apis.Tag.ALL_BOOKS)) {

            noLibrary.setVisibility(View.INVISIBLE);
            libraryList.setVisibility(View.VISIBLE);

            try {
                if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (libraryModels.size() > 0)
                        libraryModels.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        LibraryModel libraryModel = new LibraryModel();
                        libraryModel.setTitle(object.getString("title"));
                        libraryModel.setAuthor(object.getString("author"));
                        libraryModel.setPublishBy(object.getString("publisher_name_addr"));
                        // The book id is kept so that a reserve tap can send it in
                        // onItemClickListner.
                        libraryModel.setBookId(object.getString("id"));
                        libraryModels.add(libraryModel);
                    }
                    libraryList.setAdapter(libraryAllAdapter);
                    libraryAllAdapter.notifyDataSetChanged();

                } else {

                    noLibrary.setVisibility(View.VISIBLE);
                    libraryList.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase(Apis.Tag.RESERVE_BOOKS)) {
            // The server's statusMsg is shown as a toast whatever the outcome.
            try {
                if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {

                    ToastUtil.getInstance().showToast(this, jsonObject.getString("statusMsg"));

                } else {

                    ToastUtil.getInstance().showToast(this, jsonObject.getString("statusMsg"));
                }
                // The tapped book is removed from the list only when it was reserved.
                if (selectedLibraryModel != null && jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {
                    // Removes the model object the adapter passed to onItemClickListner, so the
                    // reserved book disappears from the catalogue after the notify.
                    libraryModels.remove(selectedLibraryModel);
                    if (libraryAllAdapter != null)
                        libraryAllAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceResponse(JSONObject jsonObject) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Only the two radio ids are handled, and any other id does nothing. Both cases reset the
        // views first, and the reply then decides between the list and the empty message.
        switch (checkedId) {

            case R.id.allBooks:
                noLibrary.setVisibility(View.INVISIBLE);
                libraryList.setVisibility(View.VISIBLE);

                if (!isApiCalling) {
                    getAllBooks();
                }
                break;

            case R.id.myBooks:

                noLibrary.setVisibility(View.INVISIBLE);
                libraryList.setVisibility(View.VISIBLE);

                if (!isApiCalling) {
                    getMyBooks();
                }
                break;
        }
    }

    /**
     * Sends the same user id as getMyBooks, but to the catalogue endpoint; the reply arrives under
     * ALL_BOOKS.
     */
    private void getAllBooks() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            requestPost(jsonObject, "https://school-api.example/school_app/ws_api_v2/library_books_data", Apis.Tag.ALL_BOOKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LibraryAllAdapter calls this with the tapped row's model. The model is stored before posting
     * so the RESERVE_BOOKS reply knows which row to remove; a second tap before that reply
     * replaces it.
     */
    @Override
    public void onItemClickListner(LibraryModel libraryModel) {
        try {
            this.selectedLibraryModel = libraryModel;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            jsonObject.put("id", libraryModel.getBookId());
            requestPost(jsonObject, "https://school-api.example/school_app/ws_api_v2/reserve_book", Apis.Tag.RESERVE_BOOKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
