package com.talvaro.podcast.ui.cyrolia

import app.binding.InputFormBinding
import com.talvaro.podcast.ui.cyrolia.CreateFlow.finishedTask
import com.talvaro.podcast.ui.cyrolia.CreateFlow.open
import com.talvaro.podcast.ui.cyrolia.CreateFlow.page
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.TestServer

/** J10-J13, J15: a podcast made from each kind of source, through the /create-* routes. */
@RunWith(RobolectricTestRunner::class)
class CreateJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun pastedTextBecomesATask() {
        Accounts.signIn(TestServer.start(), "13800001501")
        val activity = open(CyroLiaNavigationActivity.createText()).get()
        val binding = InputFormBinding.bind(page<TextFragment>(activity).requireView())
        assertFalse(binding.submitButton.isEnabled)
        binding.input.setText("Tea grows on misty hills. Pickers take the top two leaves by hand.")
        assertTrue(binding.submitButton.isEnabled)
        Accounts.click(binding.submitButton)
        val task = finishedTask(activity)
        assertEquals("personal", task.feedType)
    }
}
