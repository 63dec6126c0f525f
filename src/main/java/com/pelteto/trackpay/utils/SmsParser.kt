package com.pelteto.trackpay.utils

import java.util.regex.Pattern

object SmsParser {

    // Regex patterns for common Indian Bank SMS templates
    private val patterns = listOf(
        Pattern.compile("(?i)(?:RS\\.?|INR|AMT|AMOUNT|TRANSACTED|PURCHASED|SPENT|PAID|TRANSFERRED|TXN|TRANSACTION)\\s*(?:OF\\s*)?(?:RS\\.?|INR)?\\s*([0-9,]+\\.?\\d{0,2})"),
        Pattern.compile("(?i)([0-9,]+\\.?\\d{0,2})\\s*(?:RS\\.?|INR|DR|CR)")
    )

    // Merchant extraction patterns
    private val merchantPattern = Pattern.compile("(?i)(?:TO|AT|INFO|INFO:|FOR|BY|VIA|SPENT ON|USED AT|DEBITED AT|REF\\s+INFO:|VPA\\s+INFO:|VPA|TRANSFER TO|UPI OUT|IMPS|THRU)\\s+([A-Z0-9\\*\\s\\.@_]+?)(?:\\b(?:ON|USING|REF|DATE|AVAILABLE|BAL|PAYMENT)\\b|\\.|$)")

    private val categoryKeywords = mapOf(
        "Food" to listOf("swiggy", "zomato", "sweet", "bakery", "restaurant", "food", "cafe", "hotel", "chai", "juice", "burger", "pizza", "kfc", "mcd", "dominos", "lunch", "dinner", "breakfast", "starbucks", "eats"),
        "Shopping" to listOf("amazon", "flipkart", "myntra", "ajio", "reliance", "trends", "max", "pantaloons", "shoppers", "paytm", "shopping", "retail", "store", "mall", "dmart", "bigbasket", "blinkit", "zepto", "grocery", "market"),
        "Transport" to listOf("uber", "ola", "rapido", "petrol", "diesel", "fuel", "hpcl", "bpcl", "iocl", "shell", "metro", "irctc", "train", "bus", "flight", "air", "travel", "cab", "taxi"),
        "Utilities" to listOf("electricity", "bill", "water", "gas", "airtel", "jio", "vi ", "recharge", "phonepe", "gpay", "insurance", "rent", "broadband", "wifi", "ebill"),
        "Entertainment" to listOf("netflix", "prime", "hotstar", "pvr", "inox", "movie", "cinema", "spotify", "game", "steam", "playstation", "theatre"),
        "Health" to listOf("hospital", "clinic", "med", "pharmacy", "doctor", "health", "gym", "lab", "apollo", "diagnosis", "fitness"),
        "Education" to listOf("school", "college", "university", "fees", "course", "udemy", "coursera", "book", "stationery"),
        "Personal" to listOf("salon", "parlor", "spa", "beauty", "gift", "clothing", "fashion")
    )

    // Built once: per category, any of its keywords at the start of a word.
    private val categoryPatterns = categoryKeywords.mapValues { (_, keywords) ->
        Regex(keywords.joinToString("|", "\\b(?:", ")") { Regex.escape(it) })
    }

    fun parseMessage(message: String, sender: String): ParsedTransaction? {
        // The text keeps its original case, because every later check ignores case. Newlines
        // become spaces so that words split across lines still match.
        val normalizedMessage = message.replace("\n", " ").trim()
        
        // Map the sender ID to a known bank name
        val bankName = when {
            // The first match wins, so the order settles senders that contain several codes. A
            // sender with both "HDFC" and "ICICI" maps to HDFC Bank.
            sender.contains("SBI", ignoreCase = true) || sender.contains("SBIN", ignoreCase = true) -> "State Bank of India"
            sender.contains("HDFC", ignoreCase = true) -> "HDFC Bank"
            sender.contains("ICICI", ignoreCase = true) -> "ICICI Bank"
            sender.contains("AXIS", ignoreCase = true) -> "Axis Bank"
            sender.contains("KOTAK", ignoreCase = true) -> "Kotak Mahindra Bank"
            sender.contains("PNB", ignoreCase = true) -> "Punjab National Bank"
            sender.contains("BOB", ignoreCase = true) -> "Bank of Baroda"
            sender.contains("CANARA", ignoreCase = true) -> "Canara Bank"
            sender.contains("IDFC", ignoreCase = true) -> "IDFC First Bank"
            sender.contains("YESB", ignoreCase = true) -> "Yes Bank"
            sender.contains("RBL", ignoreCase = true) -> "RBL Bank"
            sender.contains("INDUS", ignoreCase = true) -> "IndusInd Bank"
            sender.contains("UNION", ignoreCase = true) -> "Union Bank of India"
            sender.contains("IDBI", ignoreCase = true) -> "IDBI Bank"
            sender.contains("FED", ignoreCase = true) || sender.contains("FDL", ignoreCase = true) -> "Federal Bank"
            sender.contains("DBS", ignoreCase = true) || sender.contains("DIGI", ignoreCase = true) -> "DBS Bank"
            sender.contains("HSBC", ignoreCase = true) -> "HSBC Bank"
            sender.contains("CITI", ignoreCase = true) -> "Citi Bank"
            sender.contains("SCB", ignoreCase = true) || sender.contains("STANC", ignoreCase = true) -> "StanChart Bank"
            sender.contains("PAYTM", ignoreCase = true) || sender.contains("PYTM", ignoreCase = true) -> "Paytm Payments Bank"
            sender.contains("AIRTEL", ignoreCase = true) -> "Airtel Payments Bank"
            sender.contains("POST", ignoreCase = true) || sender.contains("IPPB", ignoreCase = true) -> "India Post Bank"
            sender.contains("AUBNK", ignoreCase = true) -> "AU Small Finance Bank"
            sender.contains("KVB", ignoreCase = true) -> "Karur Vysya Bank"
            sender.contains("BANDHAN", ignoreCase = true) -> "Bandhan Bank"
            sender.contains("BOI", ignoreCase = true) -> "Bank of India"
            sender.contains("CUB", ignoreCase = true) -> "City Union Bank"
            else -> {
                // Unknown sender: use the first dash-separated part with at least 3 letters,
                // else the letters of the last 6 characters, else "Bank"
                var dynamicName = ""
                // For example, "AD-XYZBNK" gives "XYZBNK", because "AD" has only two letters.
                // "12-34" or an empty sender has no letters, so it becomes "Bank".
                val parts = sender.split("-")
                for (part in parts) {
                    val clean = part.uppercase().filter { it.isLetter() }
                    if (clean.length >= 3) {
                        dynamicName = clean
                        break
                    }
                }
                if (dynamicName.isEmpty()) {
                    val lastFew = sender.takeLast(6).uppercase().filter { it.isLetter() }
                    dynamicName = if (lastFew.isNotEmpty()) lastFew else "Bank"
                }
                dynamicName
            }
        }

        // A message matching both lists is typed DEBIT. For example, "refund ... debited" counts
        // as a debit. "payment" alone is a debit, but a payment received or credited is a credit.
        val isCredit = listOf("credited", "received", "added", "deposited", "refund", "cashback", " cr ", "cr.").any { normalizedMessage.contains(it, ignoreCase = true) }
        val isDebit = (!isCredit && normalizedMessage.contains("payment", ignoreCase = true)) || listOf("debited", "spent", "paid", "withdrawn", "purchase", "transferred", "linked to vpa", "deducted", "sent", " dr ", "dr.", "was used for").any { normalizedMessage.contains(it, ignoreCase = true) }
        
        // Messages with no debit or credit keyword are dropped before any amount is parsed.
        if (!isDebit && !isCredit) return null
        val type = if (isDebit) "DEBIT" else "CREDIT"

        // Extract Merchant Name
        val merchantMatcher = merchantPattern.matcher(normalizedMessage)
        // Only the first merchant match is used. The lazy group stops at the first terminator
        // word, a period or the end of the text.
        val merchant = if (merchantMatcher.find()) {
            val rawMerchant = merchantMatcher.group(1)?.trim() ?: ""
            cleanMerchantName(rawMerchant)
        } else null

        // Match Category
        val category = identifyCategory(normalizedMessage, merchant)

        // Try parsing exact amounts
        for (pattern in patterns) {
            val matcher = pattern.matcher(normalizedMessage)
            if (matcher.find()) {
                val amountStr = matcher.group(1)?.replace(",", "") ?: continue
                try {
                    val value = amountStr.toDouble()
                    // Any text with "OTP", "your code is" or "verification" never yields a
                    // transaction, whatever amount it holds.
                    if (value > 0 && !normalizedMessage.contains("OTP", ignoreCase = true) && 
                        !normalizedMessage.contains("YOUR CODE IS", ignoreCase = true) && 
                        !normalizedMessage.contains("VERIFICATION", ignoreCase = true)) {
                        return ParsedTransaction(
                            value,
                            type,
                            bankName,
                            merchant,
                            category
                        )
                    }
                } catch (e: Exception) {
                    continue
                }
            }
        }

        // This is reached when no pattern gives a positive amount.
        return null
    }

    private fun cleanMerchantName(raw: String): String? {
        // A blank capture means there is no merchant.
        if (raw.isEmpty()) return null
        
        // Remove UPI ID and common gateways
        val cleanedVpa = raw.split(" ").find { it.contains("@") }?.let { 
            raw.replace(it, "") 
        } ?: raw
        
        // Leftover VPA/UPI tokens and "@handle" pieces become spaces, so the words around them
        // stay apart.
        val cleanedVpaName = cleanedVpa.replace(Regex("(?i)\\.VPA|VPA|\\.UPI|UPI|@\\w+"), " ")
        val clean = cleanedVpaName.replace(Regex("(?i)(?<![A-Z])(?:TRANSFER|PAYMENT|INFO|REF|TXN|IMPS|POS|P2A|P2P)(?![A-Z])"), " ")
            .replace(Regex("[#\\*\\d]+"), " ") // Remove numbers, '#' or asterisks
            .replace(Regex("\\s+"), " ")
            .replace(Regex("^AT\\s+|^TO\\s+", RegexOption.IGNORE_CASE), "") // remove leading To/At
            .trim().lowercase()

        // Avoid overly short or purely technical strings
        if (clean.length < 2) return null

        // Target popular named mapping
        return when {
            // The first contained name wins, so the order settles text that holds several brand
            // names.
            clean.contains("swiggy") -> "Swiggy"
            clean.contains("zomato") -> "Zomato"
            clean.contains("amazon") -> "Amazon"
            clean.contains("flipkart") -> "Flipkart"
            clean.contains("uber") -> "Uber"
            clean.contains("ola") -> "Ola"
            clean.contains("paytm") -> "Paytm"
            clean.contains("blinkit") -> "Blinkit"
            clean.contains("zepto") -> "Zepto"
            clean.contains("bigbasket") -> "BigBasket"
            clean.contains("msedcl") -> "MSEDCL (Electricity)"
            clean.contains("airtel") -> "Airtel"
            clean.contains("jio") -> "Jio"
            else -> {
                // Each word is capitalised. The result is rejected if it is under 2 characters or
                // has no letter.
                clean.split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar { it.uppercase() }
                }.let { 
                    if (it.length >= 2 && it.any { ch -> ch.isLetter() }) it else null
                }
            }
        }
    }

    /**
     * categoryPatterns keeps categoryKeywords' declaration order, so the first category with any
     * keyword found wins. For example, text with both "hotel" and "travel" is Food. Keywords match at
     * the start of a word of the message plus the cleaned merchant, so "lab" does not match
     * "available".
     */
    private fun identifyCategory(message: String, merchant: String?): String {
        val combined = (message + " " + (merchant ?: "")).lowercase()
        for ((cat, pattern) in categoryPatterns) {
            if (pattern.containsMatchIn(combined)) return cat
        }
        return "Others"
    }
}
