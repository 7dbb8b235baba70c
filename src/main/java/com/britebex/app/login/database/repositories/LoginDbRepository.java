/*
 * Builds an EmployeeCredentialsEntity from stored login values and inserts it through the employee
 * credential DAO of the DatabaseManager obtained when the repository is constructed. User id,
 * password and access id come from LoginPreference, and first and last name come from
 * LoggedInEmployeeInfo.
 */
package com.britebex.app.login.database.repositories;

import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.database.DatabaseManager;
import com.britebex.app.login.database.entities.EmployeeCredentialsEntity;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;

public class LoginDbRepository
{
	private DatabaseManager mDatabaseManager;

	public LoginDbRepository()
	{
		mDatabaseManager = DatabaseManager.getInstance(LoginAppManager.getInstance());
	}

	public long insertCredentials()
	{
		EmployeeCredentialsEntity employeeCredentialsEntity = new EmployeeCredentialsEntity();
		// A new LoginPreference is made for each getter inside the method, so values are read when
		// insertCredentials runs, not when the repository is built.
		employeeCredentialsEntity.setUserId(new LoginPreference().getUserId());
		employeeCredentialsEntity.setPassword(new LoginPreference().getPassword());
		employeeCredentialsEntity.setAccessId(new LoginPreference().getAccessId());
		employeeCredentialsEntity.setFirstName(new LoggedInEmployeeInfo().getFirstName());
		employeeCredentialsEntity.setLastName(new LoggedInEmployeeInfo().getLastName());
		return mDatabaseManager.getEmployeeCredentialDao().insert(employeeCredentialsEntity);
	}
}
