/*
 * Stores a fixed Base64 key string split into parts and gives it back whole through buildKey.
 */
package app.keys

/**
 * The app's private key for the encrypted "tts" config entry (RSA, PKCS#8, Base64): the server
 * encrypts the entry's AES key and IV for its public half, and TtsDecryptUtils decrypts them with it.
 */
object SecretKeys {
    /**
     * The parts must stay in this order; together they form one Base64 string.
     */
    private val parts = listOf(
        "MIIEaTDAQDXZDuzinynU4c3NRWZAQEONBCTirzQhMeUUScIWFRCP8l9FlN4A2GWitKU83RLKvOeNQs+H0044hfMY314WAaEr",
        "/1COkQmjbqT29my+niu/q6Nwvna21DHTiPsIJvqKzoFDHErg7+o9pgIdFcrzZeBnMISQ7h8ckV6Sn8pGD7hTDpeIIqJKLesk",
        "l6H8lrexhDlm3WW77a0FTMQX38JxkJeEuwPymDhh8caqigTLe4jJhlClw3Tn6hyPVtPPuZB84yEzJVldTtb2Gg+VW2v7GGDX",
        "+9lRqDcBCKDIm0INOwH6KMwOQOfcv2DBs/wmM97F0azEjWNfyPQbrC3vmbF2KzezemsBUbbpqd969MfArRmAGtFXxeneYfm4",
        "INjX0Y4tAgMBAAECggEABgx0wCBaAimkaoysMD8GTDdQKyCqc1GNVBBOQ4gs8ChSjs/zaJhyEHflQ6f5SYvSiGATpnfscBry",
        "W5LLUpMIGlfwVQQJpeP4PBRdrYVhoRJtc/v639gq0vjncFe5lJW8cXTCr9rQ04KHDzS+XBRBKoYBmB5PrTtOWcxuaaLwLlGe",
        "lifQY4dFGWc7zLp5PhJwidiyGITsh3tn3EdJBpt3ogGuAX2+xp6SgfkRIMBIpzc5aFEGuRVv13yeIh9NAUzNzmUAWO80+mG4",
        "IHohAzZWQgLxtgYYtKfPJVwwuCv2U6Pli31yU1haeMhAgPRPt5EMdesmqO4ZDvxTkkLZlpKU4QKBgQDGsC98Wz2P6vlx5MSw",
        "Y3pNhAlG4ACNb5W4y3xrSTEBsxg1q2Wj79arS/0Vx1A/6xbXaNCmjQhL6M6kZdS4ToshqfFRNdrMZAF/LJZ4eM2hDEdwspie",
        "Z1fEzYHck3xKljbo166C7bQCsb0wraSGYD6JhJmT6IZeVuQjYG3Ho17mDQKBgQC/yyXzANPaDmCFkmzjRBtNE3zcb5y55OBw",
        "How62FdOasQ+GrBYbf+RTbmHYko7tTGdPiiB9tA7I98t3+3gdY4SRb9VA7qtQ5niY+zA06PdEhSmjozL+S+KwdIycqxxqkwC",
        "W/t9VZF78y3uwwHCEFC4j+3Ut31M34FSQrjHBNZgoQKBgDOeHhgOlCXJg9iE+Fxi26k7vjU9iKc18A28P6yXrTWl04pN5u/6",
        "JSkHas63oy+X4a1Au8QpK5ic+OJY2jSvoxGx1tGkTh1/dawWZ1kQ+Ur3p6+tllzAuFqWkUA+yLGP6OAA+INnQbbZei8lTXLj",
        "mhub6VI1vILRzB8stBiDZuoZAoGAPLOJET3jzxHZzqynNc6qbVyLmiDhE5yyxAmHDGDIURNNhPJhebtmtZBJ9eVP5VHVoBS6",
        "MVfyU6Voz1YeLXpHOtVEVx3VCV1p6NMDbYwOQrukOYrIWQ5G073ATyMoHNlvMRf3opVgdEBk+zpQ5iDPy3oSJc7lI11hyq0/",
        "Wg3X48ECgYBifbsNjiyXWxctrckphjBSji03mTIyFKZRIT925kmFQBMevPqK1Lolar9NCoIWk8cGB84wYX17Xlf/RvusivJ8",
        "JwthSWGdT33JGw8OYYoA8Dw3UqTyZPKBaqvuQeIwmzOEzci5B9GER7hqavGwYy9+cIZHt+ThhRKKOWKUcKeeiQ=="
    )

    /**
     * Joins the parts in list order with no separator, so the line breaks of the source add no
     * characters. Each call builds a new String.
     */
    fun buildKey(): String = parts.joinToString("")
}
