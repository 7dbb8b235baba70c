/*
 * Converts scheduled-assessment models to and from JSON text with Gson, so Room can keep them in
 * single text columns. Each pair maps null to null in both directions, and each call builds a new
 * Gson. The list converters use a TypeToken so the generic element type survives type erasure.
 */
package com.britebex.people.form.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.britebex.people.asmt_list.scheduled.model.Activity;
import com.britebex.people.asmt_list.scheduled.model.AsmtCardAction;
import com.britebex.people.asmt_list.scheduled.model.AsmtEmployee;
import com.britebex.people.asmt_list.scheduled.model.EvalEmployee;
import com.britebex.people.asmt_list.scheduled.model.Stage;

import java.lang.reflect.Type;
import java.util.ArrayList;

	public class DataConverter  {
	   /**
	    * A null list is stored as null rather than as the JSON text for null, and this matches the
	    * null check in the reverse converter.
	    */
	   public String asmtActionListToString(ArrayList<AsmtCardAction> items) {
	    	if (items == null) {
	    		return null;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<AsmtCardAction>>() {}.getType();
			return  gson.toJson(items, type);
		}

		/**
		 * Without the TypeToken, Gson would build the list elements as generic maps instead of
		 * AsmtCardAction objects.
		 */
		@TypeConverter
		public ArrayList<AsmtCardAction> stringToAsmtActionList(String optionValuesString) {
			if (optionValuesString == null) {
				return null;
			} else {
				Gson gson = new Gson();
				Type listType = new TypeToken<ArrayList<AsmtCardAction>>() {
				}.getType();
				ArrayList<AsmtCardAction> dt = gson.fromJson(optionValuesString, listType);
				return dt;
			}
		}

		/**
		 * Serializes one Stage object. The paired reader below restores it with the same
		 * TypeToken.
		 */
		public String stageToString(Stage stage) {
			if (stage == null) {
				return null;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<Stage>() {}.getType();
			return  gson.toJson(stage, type);
		}

		@TypeConverter
		public Stage stringToStage(String opString) {
			 if (opString == null) {
				return null;
			} else {
				Gson gson = new Gson();
				Type listType = new TypeToken<Stage>() {
				}.getType();
				Stage dt = gson.fromJson(opString, (Type) listType);
				return dt;
			}
		}

		/**
		 * Serializes an AsmtEmployee. A null employee gives a null column value.
		 */
		public String AsmtEmployeeToString(AsmtEmployee asmtEmployee) {
			if (asmtEmployee == null ) {
				return null;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<AsmtEmployee>() {}.getType();
			return  gson.toJson(asmtEmployee, type);
		}

		@TypeConverter
		public AsmtEmployee stringToAsmtEmployee(String opString) {
			if (opString == null ) {
				return null;
			} else {
				Gson gson = new Gson();
				Type listType = new TypeToken<AsmtEmployee>() {
				}.getType();
				AsmtEmployee dt = gson.fromJson(opString, (Type) listType);
				return dt;
			}
		}

		/**
		 * Serializes an EvalEmployee in the same way, with null passed through.
		 */
		public String evalEmployeeToString(EvalEmployee evalEmployee) {
			if (evalEmployee == null ) {
				return null;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<EvalEmployee>() {}.getType();
			return  gson.toJson(evalEmployee, type);
		}

		@TypeConverter
		public EvalEmployee stringToEvalEmployee(String opString) {
			if (opString == null ) {
				return null;
			} else {
				Gson gson = new Gson();
				Type listType = new TypeToken<EvalEmployee>() {
				}.getType();
				EvalEmployee dt = gson.fromJson(opString, (Type) listType);
				return dt;
			}
		}
		/**
		 * Activity is not generic, so its class object is enough for Gson and no TypeToken is
		 * needed.
		 */
		@TypeConverter
		public  Activity stringToActivity(String activity)
		{
			if (activity == null) {
				return null;
			}
			return new Gson().fromJson(activity,Activity.class);
		}

		@TypeConverter
		public String activityToString(Activity activity)
		{
			if (activity == null) {
				return null;
			}
			return new Gson().toJson(activity);
		}

	}
