/*
 * Checked exception reporting a duplicated table name, with a fixed default message or a given
 * one.
 */
package com.lib.dyokoyama.mylibrary.database;

public class TableNameDuplicatedException extends Exception {

	public TableNameDuplicatedException(){
		super("Table name is duplicated.");
	}

	public TableNameDuplicatedException(String msg){
		super(msg);
	}


}
