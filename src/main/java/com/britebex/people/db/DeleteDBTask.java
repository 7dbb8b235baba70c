/*
 * Rebuilds the local databases off the main thread. It deletes both database files, and if the
 * bundled one is then missing, it creates it through DatabaseManager and copies the asset over it.
 * It then notifies the caller on the main thread. Input parameters are ignored.
 */
package com.britebex.people.db;

import android.os.AsyncTask;

public class DeleteDBTask extends AsyncTask<String, Void, String> {

    OnTableDelete onTableDelete;

    public DeleteDBTask(OnTableDelete onTableDelete)
    {
        this.onTableDelete=onTableDelete;
    }



    @Override
    protected String doInBackground(String... inputParameters){

        DatabaseService databaseService = new DatabaseService();
        try {
            databaseService.deleteDatabase("britebex_people.sqlite");
            databaseService.deleteDatabase("people");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            // The delete and recreate stages each have their own try, so a failure while deleting
            // still lets the recreate step run.
            if(!databaseService.dataBaseExist("britebex_people.sqlite"))
            {
                DatabaseManager.getInstance().createDataBase();
                databaseService.copyDataBase();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        return null;
    }

    protected void onPostExecute(String extra) {
        super.onPostExecute(extra);
        // The callback is optional; a null listener just skips notification.
        if (onTableDelete!=null){
            onTableDelete.delete();
        }
    }

    public interface OnTableDelete {
        void delete();
    }

}
