/*
 * Tests the pooling in HarmonyAssistant: one assistant per host and account, shared by owner
 * objects and released only once none of them holds it. It also checks that
 * Password.verifyPassword queries the server again on each call.
 */
package com.brirolor.models.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brirolor.core.jobs.DataSource;

import org.junit.jupiter.api.Test;

class HarmonyAssistantTest
{
	/**
	 * The address also serves as the source's name.
	 */
	static DataSource source(String address, String user, String password)
	{
		return new DataSource(address, address, null, null, null, user, password);
	}

	@Test
	void oneConnectionPerHostAndUser()
	{
		// Emptying the pool first stops assistants left over from other tests from making the
		// assertSame checks pass by chance.
		HarmonyAssistant.closeAll();
		HarmonyAssistant admin = HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "admin", "adminpw", this);
		assertSame(admin, HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "admin", "adminpw", "another owner"));
		HarmonyAssistant operator = HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "operator", "operpw", this);
		assertNotSame(admin, operator);

		// The connection is released when no owner holds any assistant.
		operator.close(this);
		// The admin assistant is still owned by "another owner", so it stays pooled and the next
		// call returns the same object.
		admin.close(this);
		assertSame(admin, HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "admin", "adminpw", this));
		admin.close(this);
		// With both owners gone, the handle is cleared and a later request builds a new assistant.
		admin.close("another owner");
		assertNull(admin.mHarmonyServerHandle);
		assertNotSame(admin, HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "admin", "adminpw", this));

		// closeAll drops pooled assistants even though this test still owns the operator one.
		HarmonyAssistant.closeAll();
		assertNotSame(operator, HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "operator", "operpw", this));

		// An owner of another connection does not keep this one open.
		HarmonyAssistant alpha = HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "admin", "adminpw", this);
		// This test also owns the operator assistant obtained just above, yet closing this one
		// still clears its handle.
		alpha.close(this);
		assertNull(alpha.mHarmonyServerHandle);
	}

	@Test
	void passwordIsChecked()
	{
		// Each check asks the server, whatever the one before found.
		assertEquals(Password.kValidPassword, Password.verifyPassword(source("127.0.0.2", "admin", "adminpw")));
		assertEquals(Password.kInvalidPassword, Password.verifyPassword(source("127.0.0.2", "admin", "wrong")));
		assertEquals(Password.kValidPassword, Password.verifyPassword(source("127.0.0.2", "admin", "adminpw")));
		// An address with no server gives kServerNotFound rather than kInvalidPassword.
		assertEquals(Password.kServerNotFound, Password.verifyPassword(source("127.0.0.9", "admin", "x")));
	}
}
